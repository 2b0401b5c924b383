/*
 * Looks up each view the notifications screen needs by its resource id in the given source and
 * stores it in the matching field of the activity, then clears those fields on unbind. Both steps
 * first delegate to the parent navigator binder, so the inherited views are handled before these
 * nine.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class MyNotifysActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.MyNotifysActivity> extends UINavigatorActivity$$ViewBinder<T> {
  /**
   * Calling super first binds the parent's views before these. Every lookup is required, so a
   * layout missing any of these ids makes ButterKnife throw an exception naming the field. A view
   * of the wrong class fails the cast the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rb_messages, "field 'mRbMessages'");
    target.mRbMessages = finder.castView(view, R.id.rb_messages, "field 'mRbMessages'");
    view = finder.findRequiredView(source, R.id.rb_notifys, "field 'mRbNotifys'");
    target.mRbNotifys = finder.castView(view, R.id.rb_notifys, "field 'mRbNotifys'");
    view = finder.findRequiredView(source, R.id.lv_messages, "field 'mLvMessages'");
    target.mLvMessages = finder.castView(view, R.id.lv_messages, "field 'mLvMessages'");
    view = finder.findRequiredView(source, R.id.view_refresh_3, "field 'mViewRefresh3'");
    target.mViewRefresh3 = finder.castView(view, R.id.view_refresh_3, "field 'mViewRefresh3'");
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    target.mViewFlipper = finder.castView(view, R.id.view_flipper, "field 'mViewFlipper'");
    view = finder.findRequiredView(source, R.id.view_refresh_1, "field 'mViewRefresh1'");
    target.mViewRefresh1 = finder.castView(view, R.id.view_refresh_1, "field 'mViewRefresh1'");
    view = finder.findRequiredView(source, R.id.red_1, "field 'mRed1'");
    target.mRed1 = finder.castView(view, R.id.red_1, "field 'mRed1'");
    view = finder.findRequiredView(source, R.id.red_2, "field 'mRed2'");
    target.mRed2 = finder.castView(view, R.id.red_2, "field 'mRed2'");
    view = finder.findRequiredView(source, R.id.lv_notifys, "field 'mLvNotifys'");
    target.mLvNotifys = finder.castView(view, R.id.lv_notifys, "field 'mLvNotifys'");
  }

  /**
   * Nulls every field set in bind, so the activity holds no views once unbound.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRbMessages = null;
    target.mRbNotifys = null;
    target.mLvMessages = null;
    target.mViewRefresh3 = null;
    target.mViewFlipper = null;
    target.mViewRefresh1 = null;
    target.mRed1 = null;
    target.mRed2 = null;
    target.mLvNotifys = null;
  }
}
