/*
 * Finds the title, date and amount text views inside one record row and stores them on that row's
 * holder; unbind clears them again.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class JifenRecordsActivity$MemeberMoneyListAdapter$ViewHolder$$ViewBinder<T extends JifenRecordsActivity.MemeberMoneyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails when an id is missing, so the row layout must contain all three
    // views.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvDate = null;
    target.mTvMoney = null;
  }
}
