/*
 * Binds and clears the category list view for FenleiActivity. bind first lets the parent binder
 * handle the inherited views, then looks up lv_fenleis as a required view and casts it into
 * mLvFenleis, and unbind calls the parent and nulls that field.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

// Generated code from Butter Knife. Do not modify!
public class FenleiActivity$$ViewBinder<T extends FenleiActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_fenleis, "field 'mLvFenleis'");
    target.mLvFenleis = finder.castView(view, R.id.lv_fenleis, "field 'mLvFenleis'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLvFenleis = null;
  }
}
