/*
 * Copies the notes list view of NoteDetailActivity onto its lv_notes field after the parent
 * binder's views, and reports the quoted field description if the layout lacks it. unbind clears
 * the field after the parent's fields.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class NoteDetailActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.NoteDetailActivity> extends com.jalvilio.elibrary.activity.UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_notes, "field 'lv_notes'");
    target.lv_notes = finder.castView(view, R.id.lv_notes, "field 'lv_notes'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.lv_notes = null;
  }
}
