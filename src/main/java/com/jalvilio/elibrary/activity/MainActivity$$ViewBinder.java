/*
 * Looks up the main screen's pager and bottom tab host by ID on bind, casts each to its field type
 * and stores it on the activity; unbind clears both fields.
 */
package com.jalvilio.elibrary.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.NonSwipeableViewPager;

public class MainActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup throws when the ID is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (NonSwipeableViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = (FragmentTabHost) finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTabHost = null;
  }
}
