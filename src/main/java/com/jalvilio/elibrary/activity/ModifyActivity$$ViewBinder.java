/*
 * Connects ModifyActivity's old- and new-password inputs and its commit button to their layout
 * views, after the parent binder has attached the inherited ones, and sends debounced clicks on
 * the button to onClick. unbind first clears the parent's fields and then nulls these three.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import com.jalvilio.elibrary.R;

public class ModifyActivity$$ViewBinder<T extends ModifyActivity> extends com.jalvilio.elibrary.activity.UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.input_old, "field 'mInputOld'");
    target.mInputOld = finder.castView(view, R.id.input_old, "field 'mInputOld'");
    view = finder.findRequiredView(source, R.id.input_new, "field 'mInputNew'");
    target.mInputNew = finder.castView(view, R.id.input_new, "field 'mInputNew'");
    // One lookup serves both the field and the click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mInputOld = null;
    target.mInputNew = null;
    target.mBtnCommit = null;
  }
}
