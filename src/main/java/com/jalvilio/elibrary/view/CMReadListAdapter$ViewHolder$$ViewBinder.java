/*
 * Binds the title and type text views of a list row to the holder's fields by id, and sets both
 * fields back to null on unbind.
 */
package com.jalvilio.elibrary.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class CMReadListAdapter$ViewHolder$$ViewBinder<T extends CMReadListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails with the quoted field name in its message when the row layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvType = null;
  }
}
