/*
 * Stores the iv_image and btn_delete views of one image row into the ViewHolder's mIvImage and
 * mBtnDelete fields, throwing through findRequiredView if either id is missing, and nulls both in
 * unbind; no click listener is attached here, the adapter sets it.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;

public class PostEditActivity$ImageAdapter$ViewHolder$$ViewBinder<T extends PostEditActivity.ImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
  }

  @Override public void unbind(T target) {

    target.mIvImage = null;
    target.mBtnDelete = null;
  }
}
