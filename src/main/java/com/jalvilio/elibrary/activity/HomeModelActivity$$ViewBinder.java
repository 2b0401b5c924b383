/*
 * Binds HomeModelActivity's list view after the parent binder has run, and sends clicks on
 * btn_right to toRecharge through a debouncing listener. Only mLvListView is kept as a field, so
 * unbind nulls just that one; btn_right is looked up only to attach the listener.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

// Generated code from Butter Knife. Do not modify!
public class HomeModelActivity$$ViewBinder<T extends HomeModelActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'mLvListView'");
    target.mLvListView = finder.castView(view, R.id.lv_listview, "field 'mLvListView'");
    view = finder.findRequiredView(source, R.id.btn_right, "method 'toRecharge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toRecharge();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLvListView = null;
  }
}
