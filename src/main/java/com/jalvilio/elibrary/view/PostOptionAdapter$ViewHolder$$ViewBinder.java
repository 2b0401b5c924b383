/*
 * Looks up the four views of a post-option row by resource id and stores each one in the matching
 * PostOptionAdapter.ViewHolder field, then sets those fields back to null on unbind.
 */
package com.jalvilio.elibrary.view;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class PostOptionAdapter$ViewHolder$$ViewBinder<T extends PostOptionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // row, and castView does the same when the view has the wrong type, so the row layout must
    // hold all four ids.
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btn_select'");
    target.btn_select = (Button) finder.castView(view, R.id.btn_select, "field 'btn_select'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.bar_per, "field 'bar_per'");
    target.bar_per = (ProgressBar) finder.castView(view, R.id.bar_per, "field 'bar_per'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");
  }

  @Override public void unbind(T target) {
    target.btn_select = null;
    target.tv_title = null;
    target.bar_per = null;
    target.tv_count = null;
  }
}
