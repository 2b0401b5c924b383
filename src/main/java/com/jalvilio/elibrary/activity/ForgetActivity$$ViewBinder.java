/*
 * Wires the password-reset screen's views after the parent binder has run. It looks up three input
 * fields and two buttons as required views and casts each into the activity's fields. Clicks on
 * both buttons go to the activity's single onClick method. unbind calls the parent and nulls all
 * five fields, but the click listeners stay on the views.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

// Generated code from Butter Knife. Do not modify!
public class ForgetActivity$$ViewBinder<T extends ForgetActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.input_mobile, "field 'mInputMobile'");
    target.mInputMobile = finder.castView(view, R.id.input_mobile, "field 'mInputMobile'");
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'mBtnVerify' and method 'onClick'");
    target.mBtnVerify = finder.castView(view, R.id.btn_verify, "field 'mBtnVerify'");
    // The debouncing wrapper lets ButterKnife drop rapid repeat clicks before they reach onClick.
    // onClick receives the clicked view so it can tell the two buttons apart.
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
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
    // The commit button shares the same onClick, and the view's id decides which action runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mInputMobile = null;
    target.mBtnVerify = null;
    target.mInputVerify = null;
    target.mInputPwd = null;
    target.mBtnCommit = null;
  }
}
