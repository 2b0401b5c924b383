/*
 * Binds the navigator screen's five views to the fields of a UINavigatorActivity and clears them
 * again. bind needs the activity's layout to be in place already, because each view is looked up
 * by id in the given source.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class UINavigatorActivity$$ViewBinder<T extends UINavigatorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which fails with the quoted field description if
   * the id is absent. It is then cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigator_title, "field 'mNavigatorTitle'");
    target.mNavigatorTitle = finder.castView(view, R.id.navigator_title, "field 'mNavigatorTitle'");
    view = finder.findRequiredView(source, R.id.ui_navigator, "field 'mNavigator'");
    target.mNavigator = finder.castView(view, R.id.ui_navigator, "field 'mNavigator'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.btn_return, "field 'mBtnReturn'");
    target.mBtnReturn = finder.castView(view, R.id.btn_return, "field 'mBtnReturn'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight'");
    target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
  }

  /**
   * Clears all five references so the target no longer holds these views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mNavigatorTitle = null;
    target.mNavigator = null;
    target.mRootView = null;
    target.mBtnReturn = null;
    target.mBtnRight = null;
  }
}
