/*
 * Binds the avatar image and the three text views of a member row to the holder's fields by id.
 * Unbind sets all four fields to null, so the holder no longer refers to the row's views.
 */
package com.jalvilio.elibrary.view;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class FocusListAdapter$ViewHolder$$ViewBinder<T extends FocusListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the row lacks the id;
    // castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_red, "field 'mTvRed'");
    target.mTvRed = finder.castView(view, R.id.tv_red, "field 'mTvRed'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mTvDescription = finder.castView(view, R.id.tv_description, "field 'mTvDescription'");
  }

  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.mTvRed = null;
    target.mTvNick = null;
    target.mTvDescription = null;
  }
}
