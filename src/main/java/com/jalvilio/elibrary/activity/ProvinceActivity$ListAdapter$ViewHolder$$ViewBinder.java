/*
 * Binds a list row holder's title TextView from the row view and clears it on unbind; the view is
 * required, so a row layout without tv_title fails at bind time.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class ProvinceActivity$ListAdapter$ViewHolder$$ViewBinder<T extends com.jalvilio.elibrary.activity.ProvinceActivity.ListAdapter.ViewHolder>
      implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    }

    @Override public void unbind(T target) {
        target.mTvTitle = null;
    }
}
