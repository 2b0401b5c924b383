/*
 * Copies references to the reading screen's views into the fields of a ReadCMReadActivity and
 * wires click handlers for them. bind looks up each view by resource id in the given source,
 * checks its type and stores it in the matching field. For nineteen ids it also attaches a
 * listener that forwards to the target's single onClick(View) method. unbind later nulls all
 * thirty-six fields so the activity no longer holds the view tree. bind must run after the layout
 * is set, because every lookup requires the view to be present.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.BookEditorView;

/**
 * Generic in T so the same binder serves ReadCMReadActivity and any subclass of it; it writes the
 * fields directly, so they must stay non-private in the activity.
 */
public class ReadCMReadActivity$$ViewBinder<T extends ReadCMReadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds in a fixed order that follows the field declarations. Each required lookup fails at once
   * if the layout lacks the id, so a missing view stops binding at that id and leaves the later
   * fields unset. source is whatever the finder searches, here the activity passed through
   * ButterKnife.bind(this).
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused holder for each looked-up view before it is cast into its field and, where needed,
    // given a listener.
    View view;
    // The quoted text only describes the field in the error raised when the view is absent.
    view = (View) finder.findRequiredView(source, R.id.epubLinearLayout, "field 'mEpubLinearLayout'");
    // castView checks that the found view really is a LinearLayout, so changing the layout to
    // another widget type makes binding fail here rather than on first use.
    target.mEpubLinearLayout = (LinearLayout) finder.castView(view, R.id.epubLinearLayout, "field 'mEpubLinearLayout'");
    view = (View) finder.findRequiredView(source, R.id.layer_editor, "field 'mLayerEditor'");
    target.mLayerEditor = (BookEditorView) finder.castView(view, R.id.layer_editor, "field 'mLayerEditor'");
    // The description names both the field and onClick because this view is required for two
    // reasons; the listener goes on the same view object that was just stored.
    view = (View) finder.findRequiredView(source, R.id.btn_editor_cancel, "field 'mBtnEditorCancel' and method 'onClick'");
    target.mBtnEditorCancel = (Button) finder.castView(view, R.id.btn_editor_cancel, "field 'mBtnEditorCancel'");
    // The debouncing listener lets one click through and ignores further clicks that arrive before
    // it re-arms, so a quick double tap runs the handler once. The listener captures target, so it
    // keeps calling into the activity even after unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click-bound id goes to this same method, which tells the views apart by their id.
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_editor_commit, "field 'mBtnEditorCommit' and method 'onClick'");
    target.mBtnEditorCommit = (Button) finder.castView(view, R.id.btn_editor_commit, "field 'mBtnEditorCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_editor_clear, "field 'mBtnEditorClear' and method 'onClick'");
    target.mBtnEditorClear = (Button) finder.castView(view, R.id.btn_editor_clear, "field 'mBtnEditorClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bar_editor, "field 'mBarEditor'");
    target.mBarEditor = (LinearLayout) finder.castView(view, R.id.bar_editor, "field 'mBarEditor'");
    view = (View) finder.findRequiredView(source, R.id.btn_return, "field 'mBtnReturn' and method 'onClick'");
    target.mBtnReturn = (Button) finder.castView(view, R.id.btn_return, "field 'mBtnReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onClick'");
    target.mBtnEdit = (Button) finder.castView(view, R.id.btn_edit, "field 'mBtnEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No listener is attached here; the activity installs its own annotation click listener on
    // this view during setup.
    view = (View) finder.findRequiredView(source, R.id.cb_annotation, "field 'mCbAnnotation'");
    target.mCbAnnotation = (Button) finder.castView(view, R.id.cb_annotation, "field 'mCbAnnotation'");
    view = (View) finder.findRequiredView(source, R.id.btn_email, "field 'mBtnEmail' and method 'onClick'");
    target.mBtnEmail = (Button) finder.castView(view, R.id.btn_email, "field 'mBtnEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound only as a field as well; the bookmark toggle listener comes from the activity.
    view = (View) finder.findRequiredView(source, R.id.cb_bookmark, "field 'mCbBookmark'");
    target.mCbBookmark = (Button) finder.castView(view, R.id.cb_bookmark, "field 'mCbBookmark'");
    view = (View) finder.findRequiredView(source, R.id.bar_tools, "field 'mBarTools'");
    target.mBarTools = (LinearLayout) finder.castView(view, R.id.bar_tools, "field 'mBarTools'");
    view = (View) finder.findRequiredView(source, R.id.navigator_tools, "field 'mNavigatorTools'");
    target.mNavigatorTools = (RelativeLayout) finder.castView(view, R.id.navigator_tools, "field 'mNavigatorTools'");
    view = (View) finder.findRequiredView(source, R.id.iv_catalogue, "field 'mIvCatalogue' and method 'onClick'");
    target.mIvCatalogue = (ImageView) finder.castView(view, R.id.iv_catalogue, "field 'mIvCatalogue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_catalogue, "field 'mTvCatalogue' and method 'onClick'");
    target.mTvCatalogue = (TextView) finder.castView(view, R.id.tv_catalogue, "field 'mTvCatalogue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_mark, "field 'mIvMark' and method 'onClick'");
    target.mIvMark = (ImageView) finder.castView(view, R.id.iv_mark, "field 'mIvMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_mark, "field 'mTvMark' and method 'onClick'");
    target.mTvMark = (TextView) finder.castView(view, R.id.tv_mark, "field 'mTvMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'onClick'");
    target.mIvOption = (ImageView) finder.castView(view, R.id.iv_option, "field 'mIvOption'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_option, "field 'mTvOption' and method 'onClick'");
    target.mTvOption = (TextView) finder.castView(view, R.id.tv_option, "field 'mTvOption'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Container fields such as this one are bound so the activity can show and hide whole toolbars
    // at once.
    view = (View) finder.findRequiredView(source, R.id.bottom_tools, "field 'mBottomTools'");
    target.mBottomTools = (LinearLayout) finder.castView(view, R.id.bottom_tools, "field 'mBottomTools'");
    // Seek bars get no listener here; the activity attaches its own change listeners.
    view = (View) finder.findRequiredView(source, R.id.sb_light, "field 'mSbLight'");
    target.mSbLight = (SeekBar) finder.castView(view, R.id.sb_light, "field 'mSbLight'");
    view = (View) finder.findRequiredView(source, R.id.tv_s, "field 'mTvS' and method 'onClick'");
    target.mTvS = (TextView) finder.castView(view, R.id.tv_s, "field 'mTvS'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only text view, so only the field is set.
    view = (View) finder.findRequiredView(source, R.id.tv_size, "field 'mTvSize'");
    target.mTvSize = (TextView) finder.castView(view, R.id.tv_size, "field 'mTvSize'");
    view = (View) finder.findRequiredView(source, R.id.tv_a, "field 'mTvA' and method 'onClick'");
    target.mTvA = (TextView) finder.castView(view, R.id.tv_a, "field 'mTvA'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_theme_day, "field 'mTvThemeDay' and method 'onClick'");
    target.mTvThemeDay = (TextView) finder.castView(view, R.id.tv_theme_day, "field 'mTvThemeDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_theme_night, "field 'mTvThemeNight' and method 'onClick'");
    target.mTvThemeNight = (TextView) finder.castView(view, R.id.tv_theme_night, "field 'mTvThemeNight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_theme_soft, "field 'mTvThemeSoft' and method 'onClick'");
    target.mTvThemeSoft = (TextView) finder.castView(view, R.id.tv_theme_soft, "field 'mTvThemeSoft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bottom_options, "field 'mBottomOptions'");
    target.mBottomOptions = (LinearLayout) finder.castView(view, R.id.bottom_options, "field 'mBottomOptions'");
    view = (View) finder.findRequiredView(source, R.id.tv_page, "field 'mTvPage'");
    target.mTvPage = (TextView) finder.castView(view, R.id.tv_page, "field 'mTvPage'");
    view = (View) finder.findRequiredView(source, R.id.tv_brightness, "field 'mTvBrightness'");
    target.mTvBrightness = (TextView) finder.castView(view, R.id.tv_brightness, "field 'mTvBrightness'");
    view = (View) finder.findRequiredView(source, R.id.tv_controller_page, "field 'mTvControllerPage'");
    target.mTvControllerPage = (TextView) finder.castView(view, R.id.tv_controller_page, "field 'mTvControllerPage'");
    view = (View) finder.findRequiredView(source, R.id.tv_controller_pre, "field 'mTvControllerPre' and method 'onClick'");
    target.mTvControllerPre = (TextView) finder.castView(view, R.id.tv_controller_pre, "field 'mTvControllerPre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_controller_next, "field 'mTvControllerNext' and method 'onClick'");
    target.mTvControllerNext = (TextView) finder.castView(view, R.id.tv_controller_next, "field 'mTvControllerNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The progress bar is bound without a listener; page jumps come from the change listener the
    // activity adds.
    view = (View) finder.findRequiredView(source, R.id.sb_controller_progress, "field 'mSbControllerProgress'");
    target.mSbControllerProgress = (SeekBar) finder.castView(view, R.id.sb_controller_progress, "field 'mSbControllerProgress'");
    view = (View) finder.findRequiredView(source, R.id.bottom_controller, "field 'mBottomController'");
    target.mBottomController = (LinearLayout) finder.castView(view, R.id.bottom_controller, "field 'mBottomController'");
    // Bound as a plain field; the activity gives it its own click listener, which ends the screen
    // with RESULT_OK.
    view = (View) finder.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment'");
    target.mBtnComment = (Button) finder.castView(view, R.id.btn_comment, "field 'mBtnComment'");
  }

  /**
   * Clears every field that bind set, so the activity drops its references to the views; the
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    // Runs in the same order as bind, which makes it easy to check that each bound field is
    // cleared; after this, code reading any of these fields sees null.
    target.mEpubLinearLayout = null;
    target.mLayerEditor = null;
    target.mBtnEditorCancel = null;
    target.mBtnEditorCommit = null;
    target.mBtnEditorClear = null;
    target.mBarEditor = null;
    target.mBtnReturn = null;
    target.mBtnEdit = null;
    target.mCbAnnotation = null;
    target.mBtnEmail = null;
    target.mCbBookmark = null;
    target.mBarTools = null;
    target.mNavigatorTools = null;
    target.mIvCatalogue = null;
    target.mTvCatalogue = null;
    target.mIvMark = null;
    target.mTvMark = null;
    target.mIvOption = null;
    target.mTvOption = null;
    target.mBottomTools = null;
    target.mSbLight = null;
    target.mTvS = null;
    target.mTvSize = null;
    target.mTvA = null;
    target.mTvThemeDay = null;
    target.mTvThemeNight = null;
    target.mTvThemeSoft = null;
    target.mBottomOptions = null;
    target.mTvPage = null;
    target.mTvBrightness = null;
    target.mTvControllerPage = null;
    target.mTvControllerPre = null;
    target.mTvControllerNext = null;
    target.mSbControllerProgress = null;
    target.mBottomController = null;
    target.mBtnComment = null;
  }
}
