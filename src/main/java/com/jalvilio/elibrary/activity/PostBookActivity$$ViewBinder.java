/*
 * Binds the search button, keyword field, voice button, result list and pull-to-refresh view of
 * PostBookActivity after the parent binder's views, and nulls all five on unbind. Both buttons get
 * a DebouncingOnClickListener that forwards to the activity's single onClick, which then branches
 * on the view id. Because of ButterKnife's debouncing wrapper, a rapid second click is dropped
 * rather than running onClick twice.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.PullToRefreshView;

public class PostBookActivity$$ViewBinder<T extends PostBookActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    // The message passed above names both the field and the method, so a missing btn_search view
    // is reported as breaking both bindings.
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
    view = finder.findRequiredView(source, R.id.lv_datas, "field 'lvDatas'");
    target.lvDatas = finder.castView(view, R.id.lv_datas, "field 'lvDatas'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBtnSearch = null;
    target.mInputKeyword = null;
    target.mBtnVoice = null;
    target.lvDatas = null;
    target.mViewRefresh = null;
  }
}
