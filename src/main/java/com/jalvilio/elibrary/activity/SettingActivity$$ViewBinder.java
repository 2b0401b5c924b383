/*
 * Connects the settings screen's views to a SettingActivity. bind runs the parent binder, then
 * finds six required views by id, casts each into the target's field, and gives five of them a
 * debouncing listener. Each listener calls its own no-argument handler on the target. The version
 * view gets no listener. unbind runs the parent's unbind and then nulls all six fields.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class SettingActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.SettingActivity> extends com.jalvilio.elibrary.activity.UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds inherited fields first, before this screen's views are looked up.
    super.bind(finder, target, source);

    View view;
    // The description string names both the field and the handler, so a missing view reports what
    // depended on it.
    view = finder.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'toBindMobile'");
    target.mTvBind = finder.castView(view, R.id.tv_bind, "field 'mTvBind'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Each row has its own handler, so no id dispatch is needed, unlike the register
          // screen's shared onClick.
          target.toBindMobile();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_modify, "field 'mTvModify' and method 'toModifyPwd'");
    target.mTvModify = finder.castView(view, R.id.tv_modify, "field 'mTvModify'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toModifyPwd();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    // tv_version is only bound to its field and is not clickable through this binder.
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'mTvUpdate' and method 'toUpdate'");
    target.mTvUpdate = finder.castView(view, R.id.tv_update, "field 'mTvUpdate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toUpdate();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_about, "field 'mTvAbout' and method 'toAbout'");
    target.mTvAbout = finder.castView(view, R.id.tv_about, "field 'mTvAbout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toAbout();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'mTvCache' and method 'toClearCache'");
    target.mTvCache = finder.castView(view, R.id.tv_cache, "field 'mTvCache'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toClearCache();
        }
      });
  }

  @Override public void unbind(T target) {
    // The parent is unbound first, then every field bound above is cleared.
    super.unbind(target);

    target.mTvBind = null;
    target.mTvModify = null;
    target.mTvVersion = null;
    target.mTvUpdate = null;
    target.mTvAbout = null;
    target.mTvCache = null;
  }
}
