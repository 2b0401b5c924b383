/*
 * Finds the image, unread-dot, nickname and description views of one message row inside the given
 * source and stores them in the row holder, then nulls them on unbind.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class MyNotifysActivity$MessageMemberListAdapter$ViewHolder$$ViewBinder<T extends com.jalvilio.elibrary.activity.MyNotifysActivity.MessageMemberListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout without one of these ids fails here with an exception
   * that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
