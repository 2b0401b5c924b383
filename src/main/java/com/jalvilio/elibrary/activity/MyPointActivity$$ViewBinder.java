/*
 * Copies the two views MyPointActivity needs onto its fields after the parent binder has bound its
 * own. It clears them again on unbind. findRequiredView reports the quoted field description when
 * the layout lacks lv_records or view_refresh.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class MyPointActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.MyPointActivity> extends com.jalvilio.elibrary.activity.UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_records, "field 'mLvRecords'");
    target.mLvRecords = finder.castView(view, R.id.lv_records, "field 'mLvRecords'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
  }

  /**
   * Calls super first so the parent's fields are released too. Only the two fields set in bind are
   * nulled here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mLvRecords = null;
    target.mViewRefresh = null;
  }
}
