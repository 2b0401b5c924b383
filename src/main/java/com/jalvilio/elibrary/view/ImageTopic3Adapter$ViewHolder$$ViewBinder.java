/*
 * Binds the three views of an ImageTopic3Adapter.ViewHolder: bind looks up each required id in the
 * source through the ButterKnife finder and casts it into the matching holder field, and unbind
 * sets those same fields back to null.
 */
package com.jalvilio.elibrary.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class ImageTopic3Adapter$ViewHolder$$ViewBinder<T extends ImageTopic3Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field in the error the finder raises when the id is missing
    // from the source.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'");
    target.mIvLogo = finder.castView(view, R.id.iv_logo, "field 'mIvLogo'");
    view = finder.findRequiredView(source, R.id.iv_ll, "field 'mIvLL'");
    target.mIvLL = finder.castView(view, R.id.iv_ll, "field 'mIvLL'");
  }

  /**
   * Clears only the references; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.mIvLogo = null;
    target.mIvLL = null;
  }
}
