/*
 * Fills a list row holder's image, name and counts fields from an inflated row, and clears them on
 * unbind. The image field takes a Fresco SimpleDraweeView. Every lookup is required, so a row
 * layout that lacks iv_image, tv_nick or tv_times makes bind fail.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;

// Generated code from Butter Knife. Do not modify!
public class HomeModelActivity$ListAdapter$ViewHolder$$ViewBinder<T extends HomeModelActivity.ListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
    view = finder.findRequiredView(source, R.id.tv_times, "field 'mTvTimes'");
    target.mTvTimes = finder.castView(view, R.id.tv_times, "field 'mTvTimes'");
  }

  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.mTvNick = null;
    target.mTvTimes = null;
  }
}
