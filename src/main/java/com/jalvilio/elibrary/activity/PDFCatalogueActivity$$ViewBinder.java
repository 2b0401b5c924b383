/*
 * Connects PDFCatalogueActivity's fields to the views of its inflated layout and routes clicks on
 * the return, bookmark and page-list buttons to the activity's onClick. bind fills each field from
 * the view tree in source. unbind clears the same seven fields so the activity no longer holds the
 * views. bind must run after the layout is set, since each lookup needs its view to exist.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class PDFCatalogueActivity$$ViewBinder<T extends PDFCatalogueActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing ID makes findRequiredView fail with this description. The debounced listener
    // attached after the cast passes each tap on to target.onClick, which tells the buttons apart
    // by view ID.
    view = finder.findRequiredView(source, R.id.btn_return, "field 'mBtnReturn' and method 'onClick'");
    target.mBtnReturn = finder.castView(view, R.id.btn_return, "field 'mBtnReturn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View v) { target.onClick(v); }});
    view = finder.findRequiredView(source, R.id.btn_bookmark, "field 'mBtnBookmark' and method 'onClick'");
    target.mBtnBookmark = finder.castView(view, R.id.btn_bookmark, "field 'mBtnBookmark'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View v) { target.onClick(v); }});
    view = finder.findRequiredView(source, R.id.btn_thumbs, "field 'mBtnThumbs' and method 'onClick'");
    target.mBtnThumbs = finder.castView(view, R.id.btn_thumbs, "field 'mBtnThumbs'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View v) { target.onClick(v); }});
    // The flipper and both lists get no listener here; their item clicks are wired in the activity
    // itself.
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    target.mViewFlipper = finder.castView(view, R.id.view_flipper, "field 'mViewFlipper'");
    view = finder.findRequiredView(source, R.id.lv_thumbs, "field 'mLvThumbs'");
    target.mLvThumbs = finder.castView(view, R.id.lv_thumbs, "field 'mLvThumbs'");
    view = finder.findRequiredView(source, R.id.navigator_title, "field 'mNavigatorTitle'");
    target.mNavigatorTitle = finder.castView(view, R.id.navigator_title, "field 'mNavigatorTitle'");
    view = finder.findRequiredView(source, R.id.lv_marks, "field 'mLvMarks'");
    target.mLvMarks = finder.castView(view, R.id.lv_marks, "field 'mLvMarks'");
  }

  @Override public void unbind(T target) {
    target.mBtnReturn = null;
    target.mBtnBookmark = null;
    target.mBtnThumbs = null;
    target.mViewFlipper = null;
    target.mLvThumbs = null;
    target.mNavigatorTitle = null;
    target.mLvMarks = null;
  }
}
