/*
 * Finds the cover image, title text and add button in one PostBookActivity result row and stores
 * them on that row's ViewHolder, clearing the three fields on unbind. No click listener is
 * attached here; the adapter sets the add button's listener each time a row is shown.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;

public class PostBookActivity$ListAdapter$ViewHolder$$ViewBinder<T extends PostBookActivity.ListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add'");
    target.btn_add = finder.castView(view, R.id.btn_add, "field 'btn_add'");
  }

  @Override public void unbind(T target) {

    target.iv_image = null;
    target.tv_name = null;
    target.btn_add = null;
  }
}
