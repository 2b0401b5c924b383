/*
 * Binds the list view and the pull-to-refresh container of PostBaomingActivity by view id after
 * the parent binder has bound its own views, and clears both fields again on unbind.
 * findRequiredView fails if either id is missing from the inflated layout.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.PullToRefreshView;

public class PostBaomingActivity$$ViewBinder<T extends PostBaomingActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'lv_listview'");
    target.lv_listview = finder.castView(view, R.id.lv_listview, "field 'lv_listview'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.lv_listview = null;
    target.mViewRefresh = null;
  }
}
