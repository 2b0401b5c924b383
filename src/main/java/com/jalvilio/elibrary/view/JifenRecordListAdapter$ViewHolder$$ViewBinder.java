/*
 * Binds the title, date and money text views of a JifenRecordListAdapter.ViewHolder through
 * required lookups and casts, and unbind resets those three fields to null.
 */
package com.jalvilio.elibrary.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class JifenRecordListAdapter$ViewHolder$$ViewBinder<T extends JifenRecordListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    // A missing tv_money id fails binding, with the quoted field name in the error.
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvDate = null;
    target.mTvMoney = null;
  }
}
