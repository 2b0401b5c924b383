/*
 * Binds the recharge screen's price text, payment-type spinner and recharge button onto the
 * activity after the parent binder runs, and sends debounced button taps to doRecharge. unbind
 * clears the three fields after the parent's.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.spinner_type, "field 'mSpinnerType'");
    target.mSpinnerType = finder.castView(view, R.id.spinner_type, "field 'mSpinnerType'");
    // A single lookup serves both the button field and its click listener, and the description
    // names both for the error message.
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'mBtnRecharge' and method 'doRecharge'");
    target.mBtnRecharge = finder.castView(view, R.id.btn_recharge, "field 'mBtnRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doRecharge();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTvPrice = null;
    target.mSpinnerType = null;
    target.mBtnRecharge = null;
  }
}
