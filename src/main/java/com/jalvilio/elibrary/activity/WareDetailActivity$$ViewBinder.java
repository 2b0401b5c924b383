/*
 * Extends the navigator binder to wire up the ware detail screen. It first binds the inherited
 * navigator views, then the commit button, the image, the text views, the three user input fields
 * and their container, and it routes commit clicks to doExchange. unbind clears the same fields
 * after the parent has cleared its own.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class WareDetailActivity$$ViewBinder<T extends WareDetailActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds the navigator bar views, so this binder only adds the detail screen's
    // views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'doExchange'");
    target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a fast
    // double tap normally triggers only one doExchange call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doExchange();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'mTvPoint'");
    target.mTvPoint = finder.castView(view, R.id.tv_point, "field 'mTvPoint'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mTvDescription = finder.castView(view, R.id.tv_description, "field 'mTvDescription'");
    // The user input fields are required lookups too, so the layout must contain them even when
    // their container stays hidden.
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'user_phone'");
    target.user_phone = finder.castView(view, R.id.user_phone, "field 'user_phone'");
    view = finder.findRequiredView(source, R.id.user_address, "field 'user_address'");
    target.user_address = finder.castView(view, R.id.user_address, "field 'user_address'");
    view = finder.findRequiredView(source, R.id.user_info_ll, "field 'user_info_ll'");
    target.user_info_ll = finder.castView(view, R.id.user_info_ll, "field 'user_info_ll'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBtnCommit = null;
    target.mIvImage = null;
    target.mTvName = null;
    target.mTvPoint = null;
    target.mTvDescription = null;
    target.user_name = null;
    target.user_phone = null;
    target.user_address = null;
    target.user_info_ll = null;
  }
}
