/*
 * Binds lv_exchanges and view_refresh from the layout into JifenExchangesActivity's list and
 * pull-to-refresh fields after the parent class's views, and nulls both on unbind.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class JifenExchangesActivity$$ViewBinder<T extends JifenExchangesActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.lv_exchanges, "field 'mLvExchanges'");
    target.mLvExchanges = finder.castView(view, R.id.lv_exchanges, "field 'mLvExchanges'");
    // Each lookup fails with its quoted field description if the id is missing, so the layout must
    // contain both views.
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mLvExchanges = null;
    target.mViewRefresh = null;
  }
}
