/*
 * Connects MemberMessageActivity's message list, refresh container, send button and text input to
 * the views in its layout, and routes debounced clicks on the send button to doSend. bind first
 * lets the parent binder attach the inherited views, then looks up each required view by id and
 * casts it into its field. unbind clears the parent's fields first and then nulls these four, so
 * the activity stops holding the views.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import com.jalvilio.elibrary.R;

public class MemberMessageActivity$$ViewBinder<T extends MemberMessageActivity> extends com.jalvilio.elibrary.activity.UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted text names the field in the error raised when the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.lv_messages, "field 'mLvMessages'");
    target.mLvMessages = finder.castView(view, R.id.lv_messages, "field 'mLvMessages'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'doSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap does not start two sends.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.doSend();
        }
      });
    view = finder.findRequiredView(source, R.id.input_message, "field 'mInputMessage'");
    target.mInputMessage = finder.castView(view, R.id.input_message, "field 'mInputMessage'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLvMessages = null;
    target.mViewRefresh = null;
    target.mBtnSend = null;
    target.mInputMessage = null;
  }
}
