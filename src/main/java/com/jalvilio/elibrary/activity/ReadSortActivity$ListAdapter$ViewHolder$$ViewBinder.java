/*
 * Binds one ranking row's avatar, nickname and count views into its ViewHolder and clears them
 * again on unbind. It has no parent binder, so nothing else is bound or cleared.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class ReadSortActivity$ListAdapter$ViewHolder$$ViewBinder<T extends ReadSortActivity.ListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Lookups search the row view passed as source, so every recycled row resolves its own copies
    // of these ids.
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
