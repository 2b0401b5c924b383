/*
 * Binds JifenRecordsActivity's records list and pull-to-refresh view to its fields and sends
 * clicks on the right button to toRecharge, after the parent binder has done its own binding.
 * Unbinding clears the two fields.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.PullToRefreshView;

public class JifenRecordsActivity$$ViewBinder<T extends JifenRecordsActivity> extends UINavigatorActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_records, "field 'mLvRecords'");
    target.mLvRecords = finder.castView(view, R.id.lv_records, "field 'mLvRecords'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
    view = finder.findRequiredView(source, R.id.btn_right, "method 'toRecharge'");
    // The debouncing listener ignores further clicks that arrive in quick succession.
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

    // The click listener set in bind stays on the button; only the field references are cleared.
    target.mLvRecords = null;
    target.mViewRefresh = null;
  }
}
