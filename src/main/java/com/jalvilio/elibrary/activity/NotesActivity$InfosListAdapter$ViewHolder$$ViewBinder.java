/*
 * Fills the five views of one notes row holder (cover image, name, author, note count, delete
 * label) from a row view, and nulls them on unbind. The ViewHolder constructor calls bind with its
 * inflated row, so each row view gets its own holder with these fields set before getView uses
 * them.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;

// Generated code from Butter Knife. Do not modify!
public class NotesActivity$InfosListAdapter$ViewHolder$$ViewBinder<T extends com.jalvilio.elibrary.activity.NotesActivity.InfosListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup is required, so a row layout missing any of these ids makes bind fail rather
    // than leave a field null.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'");
    target.tv_author = finder.castView(view, R.id.tv_author, "field 'tv_author'");
    view = finder.findRequiredView(source, R.id.tv_times, "field 'mTvTimes'");
    target.mTvTimes = finder.castView(view, R.id.tv_times, "field 'mTvTimes'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
  }

  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.mTvName = null;
    target.tv_author = null;
    target.mTvTimes = null;
    target.tv_delete = null;
  }
}
