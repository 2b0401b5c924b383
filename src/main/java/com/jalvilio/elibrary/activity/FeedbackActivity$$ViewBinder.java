/*
 * Binds the feedback screen's two input fields and its commit button after the parent binder, and
 * routes commit clicks to the activity's onClick. unbind clears the three fields after the parent
 * clears its own.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.input_content, "field 'mInputContent'");
    target.mInputContent = finder.castView(view, R.id.input_content, "field 'mInputContent'");
    view = finder.findRequiredView(source, R.id.input_contact, "field 'mInputContact'");
    target.mInputContact = finder.castView(view, R.id.input_contact, "field 'mInputContact'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the view's message
    // queue re-enables it, so a rapid double tap triggers a single commit.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is not passed on, because onClick takes no arguments.
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mInputContent = null;
    target.mInputContact = null;
    target.mBtnCommit = null;
  }
}
