/*
 * Fills the three view fields of a category row holder from an inflated row, and clears them
 * again. Each lookup uses findRequiredView, so a row layout that lacks tv_title, tv_line or
 * lv_sub_fenlei makes bind fail rather than leave a field null.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

// Generated code from Butter Knife. Do not modify!
public class FenleiActivity$ListAdapter$ViewHolder$$ViewBinder<T extends FenleiActivity.ListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'mTvLine'");
    target.mTvLine = finder.castView(view, R.id.tv_line, "field 'mTvLine'");
    view = finder.findRequiredView(source, R.id.lv_sub_fenlei, "field 'mSubFenlei'");
    target.mSubFenlei = finder.castView(view, R.id.lv_sub_fenlei, "field 'mSubFenlei'");
  }

  /**
   * Nulls the same three fields that bind set, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvLine = null;
    target.mSubFenlei = null;
  }
}
