/*
 * Binds the title text view inside one list row to a ViewHolder and clears it on unbind; no clicks
 * are wired here, so only that single field is touched.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class LibraryActivity$ListAdapter$ViewHolder$$ViewBinder<T extends LibraryActivity.ListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override public void unbind(T target) {

    target.mTvTitle = null;
  }
}
