/*
 * Connects DonateFragment's fields to the views of its inflated layout, hooks the tv_more view's
 * click to the fragment's onClick, and later drops those references. bind must run before the
 * fragment touches any of these fields, and unbind clears the same nineteen fields that bind
 * assigns. Every lookup goes through findRequiredView and castView. A missing id or a view of the
 * wrong type therefore stops binding with an error whose text comes from the quoted description,
 * instead of leaving a null or mistyped field.
 */
package com.jalvilio.elibrary.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.MyGridView;

public class DonateFragment$$ViewBinder<T extends DonateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view in turn. It is reassigned before every cast, so only its
    // latest value matters.
    View view;
    view = finder.findRequiredView(source, R.id.navigator_title, "field 'mNavigatorTitle'");
    target.mNavigatorTitle = (TextView) finder.castView(view, R.id.navigator_title, "field 'mNavigatorTitle'");
    view = finder.findRequiredView(source, R.id.tv_mys, "field 'mTvMys'");
    target.mTvMys = (TextView) finder.castView(view, R.id.tv_mys, "field 'mTvMys'");
    // The description names both the field and onClick because this one view serves two bindings.
    // It is stored in mTvMore and also gets the click listener below, which is why the found view
    // stays in the local until the listener is set.
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = (TextView) finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    // DebouncingOnClickListener filters repeated taps that arrive in quick succession, so a double
    // tap on tv_more calls the fragment's onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view passed in is ignored because the fragment's onClick takes no arguments.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line, "field 'mTvLine'");
    target.mTvLine = (TextView) finder.castView(view, R.id.tv_line, "field 'mTvLine'");
    view = finder.findRequiredView(source, R.id.gv_mys, "field 'mGvMys'");
    target.mGvMys = (MyGridView) finder.castView(view, R.id.gv_mys, "field 'mGvMys'");
    view = finder.findRequiredView(source, R.id.rb_publics, "field 'mRbPublics'");
    target.mRbPublics = (RadioButton) finder.castView(view, R.id.rb_publics, "field 'mRbPublics'");
    view = finder.findRequiredView(source, R.id.rb_companys, "field 'mRbCompanys'");
    target.mRbCompanys = (RadioButton) finder.castView(view, R.id.rb_companys, "field 'mRbCompanys'");
    view = finder.findRequiredView(source, R.id.rb_notices, "field 'mRbNotices'");
    target.mRbNotices = (RadioButton) finder.castView(view, R.id.rb_notices, "field 'mRbNotices'");
    view = finder.findRequiredView(source, R.id.rg_tabs, "field 'mRgTabs'");
    target.mRgTabs = (RadioGroup) finder.castView(view, R.id.rg_tabs, "field 'mRgTabs'");
    view = finder.findRequiredView(source, R.id.tv_indicator_1, "field 'mTvIndicator1'");
    target.mTvIndicator1 = (TextView) finder.castView(view, R.id.tv_indicator_1, "field 'mTvIndicator1'");
    view = finder.findRequiredView(source, R.id.tv_indicator_2, "field 'mTvIndicator2'");
    target.mTvIndicator2 = (TextView) finder.castView(view, R.id.tv_indicator_2, "field 'mTvIndicator2'");
    view = finder.findRequiredView(source, R.id.tv_indicator_3, "field 'mTvIndicator3'");
    target.mTvIndicator3 = (TextView) finder.castView(view, R.id.tv_indicator_3, "field 'mTvIndicator3'");
    view = finder.findRequiredView(source, R.id.gv_publics, "field 'mGvPublics'");
    target.mGvPublics = (MyGridView) finder.castView(view, R.id.gv_publics, "field 'mGvPublics'");
    view = finder.findRequiredView(source, R.id.gv_companys, "field 'mGvCompanys'");
    target.mGvCompanys = (MyGridView) finder.castView(view, R.id.gv_companys, "field 'mGvCompanys'");
    view = finder.findRequiredView(source, R.id.gv_notices, "field 'mGvNotices'");
    target.mGvNotices = (MyGridView) finder.castView(view, R.id.gv_notices, "field 'mGvNotices'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    target.mViewFlipper = (ViewFlipper) finder.castView(view, R.id.view_flipper, "field 'mViewFlipper'");
    // The fragment's network callback treats a null mConvenientBanner as the sign that its views
    // are gone. This binding and the matching null in unbind are what that check relies on.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'mConvenientBanner'");
    target.mConvenientBanner = (ConvenientBanner) finder.castView(view, R.id.convenientBanner, "field 'mConvenientBanner'");
    view = finder.findRequiredView(source, R.id.tv_space, "field 'mTvSpace'");
    target.mTvSpace = (TextView) finder.castView(view, R.id.tv_space, "field 'mTvSpace'");
  }

  /**
   * Nulls every field bind assigned, so the fragment holds no views after teardown. The click
   * listener stays attached to the tv_more view itself, which is not touched here.
   */
  @Override
  public void unbind(T target) {
    target.mNavigatorTitle = null;
    target.mTvMys = null;
    target.mTvMore = null;
    target.mTvLine = null;
    target.mGvMys = null;
    target.mRbPublics = null;
    target.mRbCompanys = null;
    target.mRbNotices = null;
    target.mRgTabs = null;
    target.mTvIndicator1 = null;
    target.mTvIndicator2 = null;
    target.mTvIndicator3 = null;
    target.mGvPublics = null;
    target.mGvCompanys = null;
    target.mGvNotices = null;
    target.mViewRefresh = null;
    target.mViewFlipper = null;
    target.mConvenientBanner = null;
    target.mTvSpace = null;
  }
}
