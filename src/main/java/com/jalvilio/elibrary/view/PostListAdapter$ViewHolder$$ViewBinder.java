/*
 * Binds the seven views of a PostListAdapter.ViewHolder from a source: the image, title,
 * description, top and hot markers, the red marker and the status text. bind looks up each
 * required id with the ButterKnife finder and casts it to its field's type, so iv_image must be a
 * SimpleDraweeView. unbind clears all seven fields to null.
 */
package com.jalvilio.elibrary.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;

public class PostListAdapter$ViewHolder$$ViewBinder<T extends PostListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name in the message if that id is missing from the
    // row layout.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mTvDescription = finder.castView(view, R.id.tv_description, "field 'mTvDescription'");
    view = finder.findRequiredView(source, R.id.iv_top, "field 'mIvTop'");
    // The cast targets the field type, so iv_top must be an ImageView in the layout.
    target.mIvTop = finder.castView(view, R.id.iv_top, "field 'mIvTop'");
    view = finder.findRequiredView(source, R.id.iv_hot, "field 'mIvHot'");
    target.mIvHot = finder.castView(view, R.id.iv_hot, "field 'mIvHot'");
    view = finder.findRequiredView(source, R.id.tv_red, "field 'mTvRed'");
    target.mTvRed = finder.castView(view, R.id.tv_red, "field 'mTvRed'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
  }

  /**
   * Nulls every field that bind set, releasing the row views from the holder.
   */
  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.mTvTitle = null;
    target.mTvDescription = null;
    target.mIvTop = null;
    target.mIvHot = null;
    target.mTvRed = null;
    target.mTvStatus = null;
  }
}
