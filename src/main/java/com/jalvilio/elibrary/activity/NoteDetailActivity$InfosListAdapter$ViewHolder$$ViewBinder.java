/*
 * Copies the four text views of one note row (name, content, time and delete) onto a ViewHolder,
 * taking them from the row view passed as source. Unlike the activity binders, it calls no parent
 * binder, and unbind nulls exactly the four fields that bind set.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class NoteDetailActivity$InfosListAdapter$ViewHolder$$ViewBinder<T extends com.jalvilio.elibrary.activity.NoteDetailActivity.InfosListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    // The field mTvTimes is bound to R.id.tv_time; the description string names the field, not the
    // id.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTimes'");
    target.mTvTimes = finder.castView(view, R.id.tv_time, "field 'mTvTimes'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
  }

  @Override public void unbind(T target) {
    target.mTvName = null;
    target.tv_content = null;
    target.mTvTimes = null;
    target.tv_delete = null;
  }
}
