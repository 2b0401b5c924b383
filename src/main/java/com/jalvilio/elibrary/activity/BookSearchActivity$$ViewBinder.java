/*
 * Connects the search screen's layout to its fields. bind looks up each required view by resource
 * id, casts it into the matching field of the target activity, and attaches debounced click
 * handlers to the search and voice buttons. unbind clears those fields. Both methods call the
 * superclass first, so the parent activity's binder handles its own views before this screen's
 * views are handled.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.PullToRefreshView;

// Generated code from Butter Knife. Do not modify!
public class BookSearchActivity$$ViewBinder<T extends BookSearchActivity> extends UINavigatorActivity$$ViewBinder<T> {
  /**
   * If the layout lacks an id, findRequiredView fails with an error that names the field from its
   * description string. A layout change that drops one of these views therefore breaks binding
   * when the screen opens, instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    // The debouncing listener collapses rapid repeated taps, so they do not each run onClick and
    // start their own request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.input_keyword, "field 'mInputKeyword'");
    target.mInputKeyword = finder.castView(view, R.id.input_keyword, "field 'mInputKeyword'");
    view = finder.findRequiredView(source, R.id.rb_type_1, "field 'mRbType1'");
    target.mRbType1 = finder.castView(view, R.id.rb_type_1, "field 'mRbType1'");
    view = finder.findRequiredView(source, R.id.rb_type_2, "field 'mRbType2'");
    target.mRbType2 = finder.castView(view, R.id.rb_type_2, "field 'mRbType2'");
    view = finder.findRequiredView(source, R.id.rb_type_3, "field 'mRbType3'");
    target.mRbType3 = finder.castView(view, R.id.rb_type_3, "field 'mRbType3'");
    view = finder.findRequiredView(source, R.id.rg_type, "field 'mRgType'");
    target.mRgType = finder.castView(view, R.id.rg_type, "field 'mRgType'");
    view = finder.findRequiredView(source, R.id.rg_classify, "field 'mRgClassify'");
    target.mRgClassify = finder.castView(view, R.id.rg_classify, "field 'mRgClassify'");
    view = finder.findRequiredView(source, R.id.rg_sub_classify, "field 'mRgSubClassify'");
    target.mRgSubClassify = finder.castView(view, R.id.rg_sub_classify, "field 'mRgSubClassify'");
    view = finder.findRequiredView(source, R.id.gv_books, "field 'mGvBooks'");
    target.mGvBooks = finder.castView(view, R.id.gv_books, "field 'mGvBooks'");
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'mBtnVoice' and method 'onVoice'");
    target.mBtnVoice = finder.castView(view, R.id.btn_voice, "field 'mBtnVoice'");
    // Same debounced wiring for the voice button, routed to onVoice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVoice();
      }
    });
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
  }

  /**
   * Nulling every field lets the activity stop referencing its views once unbound. Code that reads
   * these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBtnSearch = null;
    target.mInputKeyword = null;
    target.mRbType1 = null;
    target.mRbType2 = null;
    target.mRbType3 = null;
    target.mRgType = null;
    target.mRgClassify = null;
    target.mRgSubClassify = null;
    target.mGvBooks = null;
    target.mBtnVoice = null;
    target.mViewRefresh = null;
  }
}
