/*
 * Fills the six fields of one comment row's holder from the inflated row view, throwing if an id
 * is missing or a view has a different type; unbind nulls the same six fields.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;

/**
 * Unlike the activity binder this one has no parent binder, so it implements the ViewBinder
 * interface directly and binds only row views.
 */
public class BookSeriesInfoActivity$CommentListAdapter$ViewHolder$$ViewBinder<T extends BookSeriesInfoActivity.CommentListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from the holder constructor once per inflated row; recycled rows keep their holder and
   * are not bound again.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = (SimpleDraweeView) finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = (TextView) finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete'");
    target.mTvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view = finder.findRequiredView(source, R.id.container_stars, "field 'mContainerStars'");
    target.mContainerStars = (LinearLayout) finder.castView(view, R.id.container_stars, "field 'mContainerStars'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override public void unbind(T target) {
    target.mIvHead = null;
    target.mTvNick = null;
    target.mTvDelete = null;
    target.mContainerStars = null;
    target.mTvDate = null;
    target.mTvContent = null;
  }
}
