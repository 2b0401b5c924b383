/*
 * Wires PostSearchActivity's views and click handlers to the layout, on top of the parent
 * UINavigatorActivity binding. bind looks up each view by id in source and stores it in the
 * target's field. The search and voice buttons also send clicks to target.onClick. unbind clears
 * the same fields after the parent's.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class PostSearchActivity$$ViewBinder<T extends PostSearchActivity> extends UINavigatorActivity$$ViewBinder<T> {
  /**
   * The parent binding runs first so inherited views are set before this class's. Each
   * findRequiredView call needs the id to be present in source, and its string names the field for
   * the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    // The debouncing listener filters rapid repeated clicks, so a double tap does not start two
    // searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_keyword, "field 'mInputKeyword'");
    target.mInputKeyword = finder.castView(view, R.id.input_keyword, "field 'mInputKeyword'");
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'mBtnVoice' and method 'onClick'");
    target.mBtnVoice = finder.castView(view, R.id.btn_voice, "field 'mBtnVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_posts, "field 'mLvPosts'");
    target.mLvPosts = finder.castView(view, R.id.lv_posts, "field 'mLvPosts'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Dropping the references lets the views be released, and the activity's null checks then see
    // them as gone.
    target.mBtnSearch = null;
    target.mInputKeyword = null;
    target.mBtnVoice = null;
    target.mLvPosts = null;
    target.mViewRefresh = null;
  }
}
