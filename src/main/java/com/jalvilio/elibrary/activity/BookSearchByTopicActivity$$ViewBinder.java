/*
 * Binds the views of a BookSearchByTopicActivity on top of the parent binder. bind looks up each
 * required view by id in source, casts it into the matching target field, and hooks the search and
 * voice buttons to target.onClick() and target.onVoice(). unbind runs the parent first and then
 * nulls the same eight fields, so the activity keeps no view references afterwards.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class BookSearchByTopicActivity$$ViewBinder<T extends BookSearchByTopicActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so that inherited fields are set before these; unbind keeps the
    // same order.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with this description text if the layout lacks the id, so every id
    // bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    // The debouncing listener ignores repeated taps that come in quick succession, so a double tap
    // does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.input_keyword, "field 'mInputKeyword'");
    target.mInputKeyword = finder.castView(view, R.id.input_keyword, "field 'mInputKeyword'");
    view = finder.findRequiredView(source, R.id.rg_third_topic, "field 'mRgThirdTopic'");
    target.mRgThirdTopic = finder.castView(view, R.id.rg_third_topic, "field 'mRgThirdTopic'");
    view = finder.findRequiredView(source, R.id.gv_books, "field 'mGvBooks'");
    target.mGvBooks = finder.castView(view, R.id.gv_books, "field 'mGvBooks'");
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'mBtnVoice' and method 'onVoice'");
    target.mBtnVoice = finder.castView(view, R.id.btn_voice, "field 'mBtnVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVoice();
      }
    });
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
    view = finder.findRequiredView(source, R.id.rg_fourth_topic, "field 'mRgFourthTopic'");
    target.mRgFourthTopic = finder.castView(view, R.id.rg_fourth_topic, "field 'mRgFourthTopic'");
    view = finder.findRequiredView(source, R.id.rg_fifth_topic, "field 'mRgFifthTopic'");
    target.mRgFifthTopic = finder.castView(view, R.id.rg_fifth_topic, "field 'mRgFifthTopic'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulls exactly the fields that bind set, so a view added to bind needs a matching line here.
    target.mBtnSearch = null;
    target.mInputKeyword = null;
    target.mRgThirdTopic = null;
    target.mGvBooks = null;
    target.mBtnVoice = null;
    target.mViewRefresh = null;
    target.mRgFourthTopic = null;
    target.mRgFifthTopic = null;
  }
}
