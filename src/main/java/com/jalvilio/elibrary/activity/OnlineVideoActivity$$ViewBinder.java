/*
 * Binds the Vitamio VideoView into OnlineVideoActivity and clears it on unbind. There is no parent
 * binder, so only this one field is handled, and the required lookup fails if the layout lacks
 * view_video.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

import io.vov.vitamio.widget.VideoView;

// Generated code from Butter Knife. Do not modify!
public class OnlineVideoActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.OnlineVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.view_video, "field 'mViewVideo'");
    target.mViewVideo = finder.castView(view, R.id.view_video, "field 'mViewVideo'");
  }

  @Override public void unbind(T target) {
    target.mViewVideo = null;
  }
}
