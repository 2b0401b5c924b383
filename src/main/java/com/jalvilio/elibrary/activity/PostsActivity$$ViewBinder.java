/*
 * Binds PostsActivity's list and pull-to-refresh views from the layout after the parent
 * UINavigatorActivity binding, and sends btn_right clicks to target.onClick through a debouncing
 * listener.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class PostsActivity$$ViewBinder<T extends PostsActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_posts, "field 'mLvPosts'");
    target.mLvPosts = finder.castView(view, R.id.lv_posts, "field 'mLvPosts'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
    // btn_right only gets a click listener here. No field of this class is set from it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLvPosts = null;
    target.mViewRefresh = null;
  }
}
