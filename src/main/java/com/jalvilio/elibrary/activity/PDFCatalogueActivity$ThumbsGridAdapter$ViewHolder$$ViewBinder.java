/*
 * Binds the image view of one grid cell into its ViewHolder when the holder is built, and clears
 * that reference on unbind.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class PDFCatalogueActivity$ThumbsGridAdapter$ViewHolder$$ViewBinder<T extends PDFCatalogueActivity.ThumbsGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails if the cell layout lacks iv_image.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
  }
}
