/*
 * Binds the bookmark list view into OldEPubMarksActivity after the parent UINavigatorActivity
 * binder has bound its own fields, and clears it on unbind.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

// Generated code from Butter Knife. Do not modify!
public class OldEPubMarksActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.OldEPubMarksActivity> extends com.jalvilio.elibrary.activity.UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A layout without lv_marks makes this required lookup fail.
    view = finder.findRequiredView(source, R.id.lv_marks, "field 'mLvMarks'");
    target.mLvMarks = finder.castView(view, R.id.lv_marks, "field 'mLvMarks'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLvMarks = null;
  }
}
