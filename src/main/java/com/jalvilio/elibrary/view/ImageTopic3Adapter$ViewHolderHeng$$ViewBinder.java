/*
 * Binds the five views of an ImageTopic3Adapter.ViewHolderHeng, which is the two-topic row holder.
 * bind looks up each required id through the finder and casts it into its field. Ids iv_image,
 * iv_logo and iv_ll match the single-topic holder, and two extra ids serve the second topic slot.
 * unbind nulls all five fields.
 */
package com.jalvilio.elibrary.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class ImageTopic3Adapter$ViewHolderHeng$$ViewBinder<T extends ImageTopic3Adapter.ViewHolderHeng> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'");
    target.mIvLogo = finder.castView(view, R.id.iv_logo, "field 'mIvLogo'");
    // The second image and logo slot must also exist in the row layout, or binding fails for this
    // holder.
    view = finder.findRequiredView(source, R.id.iv_image2, "field 'mIvImage2'");
    target.mIvImage2 = finder.castView(view, R.id.iv_image2, "field 'mIvImage2'");
    view = finder.findRequiredView(source, R.id.iv_logo2, "field 'mIvLogo2'");
    target.mIvLogo2 = finder.castView(view, R.id.iv_logo2, "field 'mIvLogo2'");
    view = finder.findRequiredView(source, R.id.iv_ll, "field 'mIvLL'");
    target.mIvLL = finder.castView(view, R.id.iv_ll, "field 'mIvLL'");
  }

  /**
   * Releases every field that bind set, so the holder stops referencing the row views.
   */
  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.mIvLogo = null;
    target.mIvImage2 = null;
    target.mIvLogo2 = null;
    target.mIvLL = null;
  }
}
