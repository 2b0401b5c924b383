/*
 * Stores the tv_name and btn_delete views of one option row into the ViewHolder, throwing if
 * either id is missing from the row layout, and nulls both in unbind; click handling for both is
 * set later in OptionAdapter.getView.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class PostEditActivity$OptionAdapter$ViewHolder$$ViewBinder<T extends PostEditActivity.OptionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
  }

  @Override public void unbind(T target) {

    target.tv_name = null;
    target.btn_delete = null;
  }
}
