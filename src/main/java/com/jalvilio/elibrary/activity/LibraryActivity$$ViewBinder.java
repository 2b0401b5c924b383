/*
 * Connects the library screen's views to the fields of a LibraryActivity and sends two button
 * clicks to its handler methods. bind runs the parent binder first, so base-class views are set
 * before this screen's. It then looks up each id in the source, casts the view to the field's type
 * and stores it. unbind clears the same seven fields after the parent has cleared its own. bind
 * needs the layout inflated first, because every lookup is required.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class LibraryActivity$$ViewBinder<T extends LibraryActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field and method
    // in that failure.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    // The debouncing listener drops taps that land together, so a quick double tap starts one
    // search rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.input_keyword, "field 'mInputKeyword'");
    target.mInputKeyword = finder.castView(view, R.id.input_keyword, "field 'mInputKeyword'");
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'mBtnVoice' and method 'onVoice'");
    target.mBtnVoice = finder.castView(view, R.id.btn_voice, "field 'mBtnVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVoice();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_librarys, "field 'mLvLibrarys'");
    target.mLvLibrarys = finder.castView(view, R.id.lv_librarys, "field 'mLvLibrarys'");
    view = finder.findRequiredView(source, R.id.spinner_ll, "field 'spinner_ll'");
    target.spinner_ll = finder.castView(view, R.id.spinner_ll, "field 'spinner_ll'");
    view = finder.findRequiredView(source, R.id.spinner_grade, "field 'spinner_grade'");
    target.spinner_grade = finder.castView(view, R.id.spinner_grade, "field 'spinner_grade'");
    view = finder.findRequiredView(source, R.id.spinner_banji, "field 'spinner_banji'");
    target.spinner_banji = finder.castView(view, R.id.spinner_banji, "field 'spinner_banji'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBtnSearch = null;
    target.mInputKeyword = null;
    target.mBtnVoice = null;
    target.mLvLibrarys = null;
    target.spinner_ll = null;
    target.spinner_grade = null;
    target.spinner_banji = null;
  }
}
