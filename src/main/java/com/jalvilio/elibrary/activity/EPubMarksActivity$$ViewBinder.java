/*
 * Looks up seven views from the bound source by id and assigns them to the target activity's
 * fields, after the parent binder has set its own fields. unbind clears the same seven fields
 * after the parent clears its. Each lookup uses findRequiredView, so a layout lacking any of these
 * ids makes bind fail instead of leaving a field null.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;
import com.yydcdut.sdlv.SlideAndDragListView;

public class EPubMarksActivity$$ViewBinder<T extends EPubMarksActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first, so the inherited navigator fields are set before this class's
    // fields.
    super.bind(finder, target, source);

    View view;
    // Each pair finds the view and then casts it to the field's declared type. The quoted text
    // names the field in the error raised when the view is absent or of another type.
    view = finder.findRequiredView(source, R.id.lv_marks, "field 'mLvMarks'");
    target.mLvMarks = finder.castView(view, R.id.lv_marks, "field 'mLvMarks'");
    view = finder.findRequiredView(source, R.id.rb_marks, "field 'mRbMarks'");
    target.mRbMarks = finder.castView(view, R.id.rb_marks, "field 'mRbMarks'");
    view = finder.findRequiredView(source, R.id.rb_editors, "field 'mRbEditors'");
    target.mRbEditors = finder.castView(view, R.id.rb_editors, "field 'mRbEditors'");
    view = finder.findRequiredView(source, R.id.rb_annotations, "field 'mRbAnnotations'");
    target.mRbAnnotations = finder.castView(view, R.id.rb_annotations, "field 'mRbAnnotations'");
    view = finder.findRequiredView(source, R.id.lv_editors, "field 'mLvEditors'");
    target.mLvEditors = finder.castView(view, R.id.lv_editors, "field 'mLvEditors'");
    view = finder.findRequiredView(source, R.id.lv_annotations, "field 'mLvAnnotations'");
    target.mLvAnnotations = finder.castView(view, R.id.lv_annotations, "field 'mLvAnnotations'");
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    target.mViewFlipper = finder.castView(view, R.id.view_flipper, "field 'mViewFlipper'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to its views once binding ends.
    target.mLvMarks = null;
    target.mRbMarks = null;
    target.mRbEditors = null;
    target.mRbAnnotations = null;
    target.mLvEditors = null;
    target.mLvAnnotations = null;
    target.mViewFlipper = null;
  }
}
