/*
 * Wires a CirclesFragment to the views of its inflated layout. bind looks up each required view by
 * id in the given source, casts it to the field's declared type, stores it on the target, and
 * attaches click forwarding to two of those views. unbind undoes the field half by setting the
 * same fields back to null; listeners set on the views are left on them. The fragment needs bind
 * to have run before initView touches any of these fields, and reads them as null after unbind.
 */
package com.jalvilio.elibrary.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

/**
 * The type parameter lets one binder fill any subclass of CirclesFragment, since it only touches
 * fields and the onClick method declared there.
 */
public class CirclesFragment$$ViewBinder<T extends CirclesFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Resolves every id against source, which is whatever was handed to ButterKnife.bind.
   * findRequiredView throws instead of returning null when an id is absent, so a layout missing
   * any of these ids fails here, with the quoted description in the message, rather than later
   * with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is reused for both the field and the listener, so the field and the click
    // target are always the same object.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClick'");
    target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
    // Clicks on btn_right go to the target's onClick, which picks its action by view id. The
    // debouncing wrapper, per ButterKnife, ignores clicks on any debounced view until a runnable
    // posted after the first click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_circle, "field 'mRbCircle'");
    target.mRbCircle = finder.castView(view, R.id.rb_circle, "field 'mRbCircle'");
    view = finder.findRequiredView(source, R.id.rb_followed, "field 'mRbFollowed'");
    target.mRbFollowed = finder.castView(view, R.id.rb_followed, "field 'mRbFollowed'");
    // tv_hot_more shares the same onClick with btn_right. tv_more_hot, bound at the end, gets no
    // listener here; CirclesFragment attaches its own in initView.
    view = finder.findRequiredView(source, R.id.tv_hot_more, "field 'mTvHotMore' and method 'onClick'");
    target.mTvHotMore = finder.castView(view, R.id.tv_hot_more, "field 'mTvHotMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.container_hot, "field 'mContainerHot'");
    target.mContainerHot = finder.castView(view, R.id.container_hot, "field 'mContainerHot'");
    view = finder.findRequiredView(source, R.id.container_menus, "field 'mContainerMenus'");
    target.mContainerMenus = finder.castView(view, R.id.container_menus, "field 'mContainerMenus'");
    view = finder.findRequiredView(source, R.id.lv_tops, "field 'mLvTops'");
    target.mLvTops = finder.castView(view, R.id.lv_tops, "field 'mLvTops'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    target.mViewFlipper = finder.castView(view, R.id.view_flipper, "field 'mViewFlipper'");
    view = finder.findRequiredView(source, R.id.rb_followed_post, "field 'mRbFollowedPost'");
    target.mRbFollowedPost = finder.castView(view, R.id.rb_followed_post, "field 'mRbFollowedPost'");
    view = finder.findRequiredView(source, R.id.rb_followed_friend, "field 'mRbFollowedFriend'");
    target.mRbFollowedFriend = finder.castView(view, R.id.rb_followed_friend, "field 'mRbFollowedFriend'");
    view = finder.findRequiredView(source, R.id.lv_followed_post, "field 'mLvFollowedPost'");
    target.mLvFollowedPost = finder.castView(view, R.id.lv_followed_post, "field 'mLvFollowedPost'");
    view = finder.findRequiredView(source, R.id.view_refresh_2, "field 'mViewRefresh2'");
    target.mViewRefresh2 = finder.castView(view, R.id.view_refresh_2, "field 'mViewRefresh2'");
    view = finder.findRequiredView(source, R.id.lv_followed_friend, "field 'mLvFollowedFriend'");
    target.mLvFollowedFriend = finder.castView(view, R.id.lv_followed_friend, "field 'mLvFollowedFriend'");
    view = finder.findRequiredView(source, R.id.view_refresh_3, "field 'mViewRefresh3'");
    target.mViewRefresh3 = finder.castView(view, R.id.view_refresh_3, "field 'mViewRefresh3'");
    view = finder.findRequiredView(source, R.id.view_flipper_1, "field 'mViewFlipper1'");
    target.mViewFlipper1 = finder.castView(view, R.id.view_flipper_1, "field 'mViewFlipper1'");
    view = finder.findRequiredView(source, R.id.rb_my_post, "field 'mRbMyPost'");
    target.mRbMyPost = finder.castView(view, R.id.rb_my_post, "field 'mRbMyPost'");
    view = finder.findRequiredView(source, R.id.lv_my_post, "field 'mLvMyPost'");
    target.mLvMyPost = finder.castView(view, R.id.lv_my_post, "field 'mLvMyPost'");
    view = finder.findRequiredView(source, R.id.view_refresh_4, "field 'mViewRefresh4'");
    target.mViewRefresh4 = finder.castView(view, R.id.view_refresh_4, "field 'mViewRefresh4'");
    view = finder.findRequiredView(source, R.id.tv_red, "field 'mTvRed'");
    target.mTvRed = finder.castView(view, R.id.tv_red, "field 'mTvRed'");
    view = finder.findRequiredView(source, R.id.tv_red1, "field 'mTvRed1'");
    target.mTvRed1 = finder.castView(view, R.id.tv_red1, "field 'mTvRed1'");
    view = finder.findRequiredView(source, R.id.tv_red2, "field 'mTvRed2'");
    target.mTvRed2 = finder.castView(view, R.id.tv_red2, "field 'mTvRed2'");
    view = finder.findRequiredView(source, R.id.tv_red3, "field 'mTvRed3'");
    target.mTvRed3 = finder.castView(view, R.id.tv_red3, "field 'mTvRed3'");
    view = finder.findRequiredView(source, R.id.tv_more_hot, "field 'tv_more_hot'");
    target.tv_more_hot = finder.castView(view, R.id.tv_more_hot, "field 'tv_more_hot'");
  }

  /**
   * Clears exactly the fields bind assigned. The fragment's four GridView fields are found by hand
   * rather than bound, so they are not touched here.
   */
  @Override public void unbind(T target) {
    target.mBtnRight = null;
    target.mRbCircle = null;
    target.mRbFollowed = null;
    target.mTvHotMore = null;
    target.mContainerHot = null;
    target.mContainerMenus = null;
    target.mLvTops = null;
    target.mViewRefresh = null;
    target.mViewFlipper = null;
    target.mRbFollowedPost = null;
    target.mRbFollowedFriend = null;
    target.mLvFollowedPost = null;
    target.mViewRefresh2 = null;
    target.mLvFollowedFriend = null;
    target.mViewRefresh3 = null;
    target.mViewFlipper1 = null;
    target.mRbMyPost = null;
    target.mLvMyPost = null;
    target.mViewRefresh4 = null;
    target.mTvRed = null;
    target.mTvRed1 = null;
    target.mTvRed2 = null;
    target.mTvRed3 = null;
    target.tv_more_hot = null;
  }
}
