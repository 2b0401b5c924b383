/*
 * Binds the reading-ranking screen's nickname, count, list and refresh views into the activity's
 * fields and routes taps on the right-hand button to toRecharge. The parent binder first binds the
 * inherited navigator views, and unbind clears these four fields after the parent's.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class ReadSortActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.ReadSortActivity> extends com.jalvilio.elibrary.activity.UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each required lookup fails with the quoted description if the id is not in the layout, and
    // castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mLvNick'");
    target.mLvNick = finder.castView(view, R.id.tv_nick, "field 'mLvNick'");
    view = finder.findRequiredView(source, R.id.tv_times, "field 'mLvTimes'");
    target.mLvTimes = finder.castView(view, R.id.tv_times, "field 'mLvTimes'");
    view = finder.findRequiredView(source, R.id.lv_readsorts, "field 'mLvListView'");
    target.mLvListView = finder.castView(view, R.id.lv_readsorts, "field 'mLvListView'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
    view = finder.findRequiredView(source, R.id.btn_right, "method 'toRecharge'");
    // The debouncing listener ignores a tap that comes too soon after another, so a quick double
    // tap opens the recharge screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toRecharge();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLvNick = null;
    target.mLvTimes = null;
    target.mLvListView = null;
    target.mViewRefresh = null;
  }
}
