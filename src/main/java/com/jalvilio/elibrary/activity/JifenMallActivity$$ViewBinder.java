/*
 * Binds JifenMallActivity's banner, points label, records and how-to links, ware grid and
 * swipe-refresh layout after the parent class's views, and nulls all six on unbind. The three text
 * views also get click listeners that forward to the activity's onClick.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class JifenMallActivity$$ViewBinder<T extends JifenMallActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'mConvenientBanner'");
    target.mConvenientBanner = finder.castView(view, R.id.convenientBanner, "field 'mConvenientBanner'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'mTvPoint' and method 'onClick'");
    target.mTvPoint = finder.castView(view, R.id.tv_point, "field 'mTvPoint'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // re-enable, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onClick tells the three views apart by id, so each listener passes the clicked view
        // through unchanged.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_records, "field 'mTvRecords' and method 'onClick'");
    target.mTvRecords = finder.castView(view, R.id.tv_records, "field 'mTvRecords'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_how_to, "field 'mTvHowTo' and method 'onClick'");
    target.mTvHowTo = finder.castView(view, R.id.tv_how_to, "field 'mTvHowTo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grid and refresh layout get no listeners here; the activity attaches them itself in
    // initViews.
    view = finder.findRequiredView(source, R.id.gv_wares, "field 'mGvWares'");
    target.mGvWares = finder.castView(view, R.id.gv_wares, "field 'mGvWares'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mConvenientBanner = null;
    target.mTvPoint = null;
    target.mTvRecords = null;
    target.mTvHowTo = null;
    target.mGvWares = null;
    target.mViewRefresh = null;
  }
}
