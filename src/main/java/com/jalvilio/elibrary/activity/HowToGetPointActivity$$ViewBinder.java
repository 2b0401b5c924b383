/*
 * Binds the layout view with id tv_content into HowToGetPointActivity's mTvContent after the
 * parent class has bound its own views, and clears that field again on unbind.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class HowToGetPointActivity$$ViewBinder<T extends HowToGetPointActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks tv_content, and
    // castView casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mTvContent = null;
  }
}
