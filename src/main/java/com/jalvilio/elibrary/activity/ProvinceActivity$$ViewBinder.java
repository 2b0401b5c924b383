/*
 * Connects ProvinceActivity's search button, keyword field, voice button and library list to its
 * fields, and routes the two buttons' taps to onClick and onVoice; unbind clears those fields
 * again. Each view is looked up as required, so a layout that lacks one of these ids fails during
 * bind instead of leaving a null field.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class ProvinceActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.ProvinceActivity>
       extends com.jalvilio.elibrary.activity.UINavigatorActivity$$ViewBinder<T> {
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // The parent binding runs first, so the inherited navigator views are set before this
      // class's own views.
      super.bind(finder, target, source);

      View view;
      view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
      target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
      // The debouncing listener filters rapid repeat taps before forwarding to onClick.
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick();
          }
        });
      view = finder.findRequiredView(source, R.id.input_keyword, "field 'mInputKeyword'");
      target.mInputKeyword = finder.castView(view, R.id.input_keyword, "field 'mInputKeyword'");
      view = finder.findRequiredView(source, R.id.btn_voice, "field 'mBtnVoice' and method 'onVoice'");
      target.mBtnVoice = finder.castView(view, R.id.btn_voice, "field 'mBtnVoice'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onVoice();
          }
        });
      view = finder.findRequiredView(source, R.id.lv_librarys, "field 'mLvLibrarys'");
      target.mLvLibrarys = finder.castView(view, R.id.lv_librarys, "field 'mLvLibrarys'");
   }

   @Override public void unbind(T target) {
      super.unbind(target);

      // Nulling the fields after the parent's unbind drops this activity's references to its
      // views.
      target.mBtnSearch = null;
      target.mInputKeyword = null;
      target.mBtnVoice = null;
      target.mLvLibrarys = null;
   }
}
