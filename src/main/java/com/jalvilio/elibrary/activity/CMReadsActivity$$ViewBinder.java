/*
 * Binds the two required views of CMReadsActivity after the base binder's fields: the lv_cmreads
 * list into mLvCmreads and the view_refresh pull-to-refresh container into mViewRefresh. unbind
 * nulls both once the base has cleared its own fields.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.PullToRefreshView;

public class CMReadsActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.CMReadsActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup fails with its field description if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.lv_cmreads, "field 'mLvCmreads'");
    target.mLvCmreads = finder.castView(view, R.id.lv_cmreads, "field 'mLvCmreads'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLvCmreads = null;
    target.mViewRefresh = null;
  }
}
