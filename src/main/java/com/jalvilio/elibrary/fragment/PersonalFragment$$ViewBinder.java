/*
 * Connects a PersonalFragment to the views in its layout through ButterKnife's ViewBinder
 * contract. bind looks up each layout id in source and casts the view into the matching field of
 * target. For ids that have a handler, it also attaches a click listener that calls the fragment's
 * method. unbind nulls every field that bind filled, so a fragment that checks one of these fields
 * for null can tell its views are gone.
 */
package com.jalvilio.elibrary.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class PersonalFragment$$ViewBinder<T extends com.jalvilio.elibrary.fragment.PersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder hides where views come from, so source may be an Activity, a View or a dialog,
   * depending on the Finder passed. One local view is reused for every lookup. Each listener is
   * attached right after its cast, while view still points at that same widget.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description text when the id is absent from source, so a
    // layout without tv_logout stops binding here rather than leaving a null field. The text names
    // both the field and the method because this one view serves both.
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'logout'");
    // castView casts to the declared field type, TextView here, and reports the id and field name
    // if the view is of another class.
    target.mTvLogout = finder.castView(view, R.id.tv_logout, "field 'mTvLogout'");
    // DebouncingOnClickListener ignores extra clicks that arrive before it re-enables itself, so a
    // fast double tap calls logout once. The listener captures target, not the field, so it keeps
    // calling into the fragment even after unbind clears the fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.navigator_title, "field 'mNavigatorTitle'");
    target.mNavigatorTitle = finder.castView(view, R.id.navigator_title, "field 'mNavigatorTitle'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    target.mTvLevel = finder.castView(view, R.id.tv_level, "field 'mTvLevel'");
    // As with tv_logout, the same view is stored as mLayoutUserinfo and wired to toUserInfo. Every
    // later layout_ row that names a method follows this pattern.
    view = finder.findRequiredView(source, R.id.layout_userinfo, "field 'mLayoutUserinfo' and method 'toUserInfo'");
    target.mLayoutUserinfo = finder.castView(view, R.id.layout_userinfo, "field 'mLayoutUserinfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mylevel_sub, "field 'mTvMylevelSub'");
    target.mTvMylevelSub = finder.castView(view, R.id.tv_mylevel_sub, "field 'mTvMylevelSub'");
    view = finder.findRequiredView(source, R.id.layout_level, "field 'mLayoutLevel' and method 'toLevel'");
    target.mLayoutLevel = finder.castView(view, R.id.layout_level, "field 'mLayoutLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_signin, "field 'mLayoutSignin' and method 'toSignin'");
    target.mLayoutSignin = finder.castView(view, R.id.layout_signin, "field 'mLayoutSignin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSignin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_point_sub, "field 'mTvPointSub'");
    target.mTvPointSub = finder.castView(view, R.id.tv_point_sub, "field 'mTvPointSub'");
    view = finder.findRequiredView(source, R.id.layout_point, "field 'mLayoutPoint' and method 'toPoint'");
    target.mLayoutPoint = finder.castView(view, R.id.layout_point, "field 'mLayoutPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPoint();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_balance_sub, "field 'mTvBalanceSub'");
    target.mTvBalanceSub = finder.castView(view, R.id.tv_balance_sub, "field 'mTvBalanceSub'");
    view = finder.findRequiredView(source, R.id.tv_times_sub, "field 'mTvTimesSub'");
    target.mTvTimesSub = finder.castView(view, R.id.tv_times_sub, "field 'mTvTimesSub'");
    view = finder.findRequiredView(source, R.id.layout_balance, "field 'mLayoutBalance' and method 'toBalance'");
    target.mLayoutBalance = finder.castView(view, R.id.layout_balance, "field 'mLayoutBalance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBalance();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_setting, "field 'mLayoutSetting' and method 'toSetting'");
    target.mLayoutSetting = finder.castView(view, R.id.layout_setting, "field 'mLayoutSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_feedback, "field 'mLayoutFeedback' and method 'toFeedback'");
    target.mLayoutFeedback = finder.castView(view, R.id.layout_feedback, "field 'mLayoutFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_messages, "field 'mLayoutMessages' and method 'toMyMessages'");
    target.mLayoutMessages = finder.castView(view, R.id.layout_messages, "field 'mLayoutMessages'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyMessages();
      }
    });
    // tv_check gets its listener even though the fragment may hide it; while it is GONE it takes
    // no clicks, so toCheck fires only while the button is shown.
    view = finder.findRequiredView(source, R.id.tv_check, "field 'mTvCheck' and method 'toCheck'");
    target.mTvCheck = finder.castView(view, R.id.tv_check, "field 'mTvCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCheck();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_history, "field 'mLayoutHistory' and method 'toHistory'");
    target.mLayoutHistory = finder.castView(view, R.id.layout_history, "field 'mLayoutHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_favorites, "field 'mLayoutFavorites' and method 'toFavorites'");
    target.mLayoutFavorites = finder.castView(view, R.id.layout_favorites, "field 'mLayoutFavorites'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFavorites();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_download, "field 'mLayoutDownload' and method 'toDownload'");
    target.mLayoutDownload = finder.castView(view, R.id.layout_download, "field 'mLayoutDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDownload();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_purchase, "field 'mLayoutPurchase' and method 'toPurchase'");
    target.mLayoutPurchase = finder.castView(view, R.id.layout_purchase, "field 'mLayoutPurchase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPurchase();
      }
    });
    // view_refresh, tv_red1 and tv_red2 are fields only; the fragment itself sets their refresh
    // listener and their visibility.
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
    view = finder.findRequiredView(source, R.id.tv_red1, "field 'mTvRed1'");
    target.mTvRed1 = finder.castView(view, R.id.tv_red1, "field 'mTvRed1'");
    view = finder.findRequiredView(source, R.id.tv_red2, "field 'mTvRed2'");
    target.mTvRed2 = finder.castView(view, R.id.tv_red2, "field 'mTvRed2'");
    // layout_times is bound only for its click handler and is never stored in a field, so unbind
    // has nothing to clear for it and its listener stays attached.
    view = finder.findRequiredView(source, R.id.layout_times, "method 'toTimes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTimes();
      }
    });
  }

  /**
   * Nulls exactly the fields that bind filled. It removes no click listeners and changes no views;
   * only the fragment's references to them are dropped.
   */
  @Override
  public void unbind(T target) {
    target.mTvLogout = null;
    target.mNavigatorTitle = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvLevel = null;
    target.mLayoutUserinfo = null;
    target.mTvMylevelSub = null;
    target.mLayoutLevel = null;
    target.mLayoutSignin = null;
    target.mTvPointSub = null;
    target.mLayoutPoint = null;
    target.mTvBalanceSub = null;
    target.mTvTimesSub = null;
    target.mLayoutBalance = null;
    target.mLayoutSetting = null;
    target.mLayoutFeedback = null;
    target.mLayoutMessages = null;
    target.mTvCheck = null;
    target.mLayoutHistory = null;
    target.mLayoutFavorites = null;
    target.mLayoutDownload = null;
    target.mLayoutPurchase = null;
    target.mViewRefresh = null;
    target.mTvRed1 = null;
    target.mTvRed2 = null;
  }
}
