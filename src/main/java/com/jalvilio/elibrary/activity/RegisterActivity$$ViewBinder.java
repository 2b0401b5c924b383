/*
 * Connects the registration screen's views to a RegisterActivity. bind runs the parent binder
 * first, then finds each required view by id in the source, casts it into the target's matching
 * field, and gives both buttons a debouncing click listener that forwards to the target's one
 * onClick method. unbind runs the parent's unbind and then nulls the same six fields.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class RegisterActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.RegisterActivity> extends com.jalvilio.elibrary.activity.UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so fields inherited from UINavigatorActivity are set before
    // this screen's own fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.input_account, "field 'mInputAccount'");
    target.mInputAccount = finder.castView(view, R.id.input_account, "field 'mInputAccount'");
    view = finder.findRequiredView(source, R.id.input_mobile, "field 'mInputMobile'");
    target.mInputMobile = finder.castView(view, R.id.input_mobile, "field 'mInputMobile'");
    // findRequiredView fails with the given description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'mBtnVerify' and method 'onClick'");
    target.mBtnVerify = finder.castView(view, R.id.btn_verify, "field 'mBtnVerify'");
    // Both buttons send clicks to the same target.onClick, which uses the clicked view's id to
    // pick the action.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_verify, "field 'mInputVerify'");
    target.mInputVerify = finder.castView(view, R.id.input_verify, "field 'mInputVerify'");
    view = finder.findRequiredView(source, R.id.input_pwd, "field 'mInputPwd'");
    target.mInputPwd = finder.castView(view, R.id.input_pwd, "field 'mInputPwd'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields releases the view references once the target is unbound.
    target.mInputAccount = null;
    target.mInputMobile = null;
    target.mBtnVerify = null;
    target.mInputVerify = null;
    target.mInputPwd = null;
    target.mBtnRegister = null;
  }
}
