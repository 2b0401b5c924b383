/*
 * Fills the eight view fields of one reply row's holder by looking each id up inside the row view
 * passed as source, and nulls the same eight on unbind. It implements the binder interface
 * directly instead of extending another binder, so there is no parent step. BacksListAdapter's
 * holder constructor triggers it once per newly inflated row.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.MyListView;

public class PostInfoActivity$BacksListAdapter$ViewHolder$$ViewBinder<T extends PostInfoActivity.BacksListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'mTvFloor'");
    target.mTvFloor = finder.castView(view, R.id.tv_floor, "field 'mTvFloor'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    // The nested list receives this row's sub-replies; if the row layout lacks lv_sub_backs,
    // binding throws for every row.
    view = finder.findRequiredView(source, R.id.lv_sub_backs, "field 'mLvSubBacks'");
    target.mLvSubBacks = finder.castView(view, R.id.lv_sub_backs, "field 'mLvSubBacks'");
  }

  /**
   * Only clears the holder's fields; the row view and its listeners are untouched.
   */
  @Override
  public void unbind(T target) {
    target.mIvHead = null;
    target.mTvFloor = null;
    target.mTvNick = null;
    target.mTvDate = null;
    target.mTvBack = null;
    target.mTvDelete = null;
    target.mTvContent = null;
    target.mLvSubBacks = null;
  }
}
