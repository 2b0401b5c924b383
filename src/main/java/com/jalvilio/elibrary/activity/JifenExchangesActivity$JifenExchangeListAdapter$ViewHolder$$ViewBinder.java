/*
 * Fills a row holder of JifenExchangesActivity's adapter with the image, name and date views found
 * under the row view passed as source, and unbind clears the three fields. Unlike the activity
 * binders, it has no parent class to call first, and any missing id makes bind fail with that
 * field's description.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class JifenExchangesActivity$JifenExchangeListAdapter$ViewHolder$$ViewBinder<T extends JifenExchangesActivity.JifenExchangeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
  }

  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.mTvName = null;
    target.mTvDate = null;
  }
}
