/*
 * Fills a ware grid cell holder with its image, name and point views, found under the cell view
 * passed as source, and clears them on unbind. If any of the three ids is missing from the cell
 * layout, bind fails with that field's description.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class JifenMallActivity$WareGridAdapter$ViewHolder$$ViewBinder<T extends JifenMallActivity.WareGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'mTvPoint'");
    target.mTvPoint = finder.castView(view, R.id.tv_point, "field 'mTvPoint'");
  }

  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.mTvName = null;
    target.mTvPoint = null;
  }
}
