/*
 * Binds the required webview view into CMReadinfoActivity.webview after the base binder runs.
 * Butter Knife reports a missing view with the "field 'webview'" text, and unbind sets the field
 * back to null.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class CMReadinfoActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.CMReadinfoActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.webview = null;
  }
}
