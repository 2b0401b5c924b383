/*
 * Looks up each of the three image views by id in the given source view and stores it in the
 * matching field of the holder; unbind sets those fields back to null.
 */
package com.jalvilio.elibrary.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class AdHengHolderView$ViewHolder$$ViewBinder<T extends AdHengHolderView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the layout lacks the
    // id, and castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.iv_image2, "field 'ivImage2'");
    target.ivImage2 = finder.castView(view, R.id.iv_image2, "field 'ivImage2'");
    view = finder.findRequiredView(source, R.id.iv_image3, "field 'ivImage3'");
    target.ivImage3 = finder.castView(view, R.id.iv_image3, "field 'ivImage3'");
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.ivImage2 = null;
    target.ivImage3 = null;
  }
}
