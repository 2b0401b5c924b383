/*
 * Binds the six child views of one comment row to a CommentListAdapter.ViewHolder by id, failing
 * with the quoted field name if a view is missing or of the wrong type. unbind sets the same six
 * fields back to null. There is no parent binder and no listener is attached here; the adapter's
 * getView sets those on each bind.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class BookInfoActivity$CommentListAdapter$ViewHolder$$ViewBinder<T extends BookInfoActivity.CommentListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view = finder.findRequiredView(source, R.id.container_stars, "field 'mContainerStars'");
    target.mContainerStars = finder.castView(view, R.id.container_stars, "field 'mContainerStars'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  /**
   * Only the holder's references are cleared; the row views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mIvHead = null;
    target.mTvNick = null;
    target.mTvDelete = null;
    target.mContainerStars = null;
    target.mTvDate = null;
    target.mTvContent = null;
  }
}
