/*
 * Connects the login screen's account and password fields, login button and two text links to a
 * LoginActivity, and forwards each click to its method. bind runs the parent binder first and then
 * fetches every id as a required view, so a layout missing any of them fails at bind time. unbind
 * clears the five fields after the parent has cleared its own.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.input_account, "field 'mInputAccount'");
    target.mInputAccount = finder.castView(view, R.id.input_account, "field 'mInputAccount'");
    view = finder.findRequiredView(source, R.id.input_pwd, "field 'mInputPwd'");
    target.mInputPwd = finder.castView(view, R.id.input_pwd, "field 'mInputPwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    // Debounced, so taps that land together send a single login request rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'toRegister'");
    target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'");
    // Both text links open another screen, and debouncing keeps a quick repeat tap from opening it
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'mTvForget' and method 'toForget'");
    target.mTvForget = finder.castView(view, R.id.tv_forget, "field 'mTvForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toForget();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mInputAccount = null;
    target.mInputPwd = null;
    target.mBtnLogin = null;
    target.mTvRegister = null;
    target.mTvForget = null;
  }
}
