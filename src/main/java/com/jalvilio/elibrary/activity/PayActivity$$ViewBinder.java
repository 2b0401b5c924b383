/*
 * Binds PayActivity's book name, price, payment-type spinner and pay button, after first letting
 * the base navigator binder bind the views it declares. Clicks on the pay button reach the
 * activity's no-argument onClick through a debounced listener.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class PayActivity$$ViewBinder<T extends PayActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_book_name, "field 'mTvBookName'");
    target.mTvBookName = finder.castView(view, R.id.tv_book_name, "field 'mTvBookName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.spinner_type, "field 'mSpinnerType'");
    target.mSpinnerType = finder.castView(view, R.id.spinner_type, "field 'mSpinnerType'");
    // The pay button is the only view here that also gets a listener.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View v) { target.onClick(); }});
  }

  @Override public void unbind(T target) {
    // The base fields are cleared first, then the four fields bound here, mirroring the order in
    // bind.
    super.unbind(target);
    target.mTvBookName = null;
    target.mTvPrice = null;
    target.mSpinnerType = null;
    target.mBtnPay = null;
  }
}
