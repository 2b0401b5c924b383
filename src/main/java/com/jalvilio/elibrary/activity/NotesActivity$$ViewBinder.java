/*
 * Binds the notes list view into NotesActivity after the parent UINavigatorActivity binder has
 * bound its own fields, and clears it again on unbind.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

// Generated code from Butter Knife. Do not modify!
public class NotesActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.NotesActivity> extends com.jalvilio.elibrary.activity.UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // This lookup is required, so a layout without lv_notes makes bind fail instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.lv_notes, "field 'lv_notes'");
    target.lv_notes = finder.castView(view, R.id.lv_notes, "field 'lv_notes'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.lv_notes = null;
  }
}
