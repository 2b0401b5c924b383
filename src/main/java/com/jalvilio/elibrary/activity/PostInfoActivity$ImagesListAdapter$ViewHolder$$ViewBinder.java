/*
 * Binds the single image view of an image row into its holder by id within the row view, and
 * clears that field on unbind; each new row that ImagesListAdapter inflates passes through it
 * once.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;

public class PostInfoActivity$ImagesListAdapter$ViewHolder$$ViewBinder<T extends PostInfoActivity.ImagesListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
  }

  @Override
  public void unbind(T target) {
    target.mIvImage = null;
  }
}
