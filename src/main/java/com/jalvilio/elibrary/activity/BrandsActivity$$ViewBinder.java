/*
 * Binds five views by id into BrandsActivity fields after the parent binder's views, failing with
 * the quoted description when one is missing. The search and voice buttons also get click
 * listeners that call onClick and onVoice on the target. unbind nulls all five fields after the
 * parent's unbind, so the target holds no view references afterwards.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.PullToRefreshView;

public class BrandsActivity$$ViewBinder<T extends BrandsActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.input_keyword, "field 'mInputKeyword'");
    target.mInputKeyword = finder.castView(view, R.id.input_keyword, "field 'mInputKeyword'");
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'mBtnVoice' and method 'onVoice'");
    target.mBtnVoice = finder.castView(view, R.id.btn_voice, "field 'mBtnVoice'");
    // The voice button is debounced the same way, so quick taps do not open several recognizer
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVoice();
      }
    });
    view = finder.findRequiredView(source, R.id.gv_books, "field 'mGvBooks'");
    target.mGvBooks = finder.castView(view, R.id.gv_books, "field 'mGvBooks'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
  }

  /**
   * The parent's fields are cleared first, then this class's five fields.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBtnSearch = null;
    target.mInputKeyword = null;
    target.mBtnVoice = null;
    target.mGvBooks = null;
    target.mViewRefresh = null;
  }
}
