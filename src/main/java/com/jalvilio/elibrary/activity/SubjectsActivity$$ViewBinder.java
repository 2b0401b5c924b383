/*
 * Binds the subject list and pull-to-refresh views into the activity's fields after the parent
 * binder has bound its own views, and unbind clears them again so the activity stops holding those
 * views once it is unbound.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class SubjectsActivity$$ViewBinder<T extends SubjectsActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error that quotes the description string if the id is absent
    // from the inflated layout.
    view = finder.findRequiredView(source, R.id.lv_subjects, "field 'mLvSubjects'");
    target.mLvSubjects = finder.castView(view, R.id.lv_subjects, "field 'mLvSubjects'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLvSubjects = null;
    target.mViewRefresh = null;
  }
}
