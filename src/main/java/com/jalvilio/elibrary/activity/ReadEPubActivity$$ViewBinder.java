/*
 * Connects ReadEPubActivity to its inflated layout. bind looks up each view the activity keeps as
 * a field by its resource id, casts it to the field's declared type and stores it. It also gives
 * the clickable views a debouncing listener that forwards to the activity's single onClick switch,
 * and unbind sets the same fields back to null. The activity calls bind through
 * ButterKnife.bind(this) right after setContentView, so every id used here must exist in
 * activity_read_epub by then. It calls unbind through ButterKnife.unbind(this) in onDestroy, and
 * from then on every field set here is null.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

/**
 * Writes the activity's fields directly, so those fields must stay package-private or wider; a
 * private field could not be reached from this class.
 */
public class ReadEPubActivity$$ViewBinder<T extends ReadEPubActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order, one per bound view. For ButterKnife.bind(this) on an
   * activity, source is the activity itself. If any lookup throws, bind stops there and every
   * field later in the order stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener below goes on the view fetched just
    // before it, so a listener must stay after its own findRequiredView call.
    View view;
    // When the id is absent from the layout, findRequiredView throws an IllegalStateException
    // whose message includes the field text given here, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.epubLinearLayout, "field 'mEpubLinearLayout'");
    // castView takes its target type from the field being assigned; if the layout holds an
    // incompatible widget class under this id it throws instead of storing the view.
    target.mEpubLinearLayout = finder.castView(view, R.id.epubLinearLayout, "field 'mEpubLinearLayout'");
    view = finder.findRequiredView(source, R.id.layer_editor, "field 'mLayerEditor'");
    target.mLayerEditor = finder.castView(view, R.id.layer_editor, "field 'mLayerEditor'");
    // The description names both the field and onClick because this one view feeds two bindings;
    // it only appears in the error message.
    view = finder.findRequiredView(source, R.id.btn_editor_cancel, "field 'mBtnEditorCancel' and method 'onClick'");
    target.mBtnEditorCancel = finder.castView(view, R.id.btn_editor_cancel, "field 'mBtnEditorCancel'");
    // DebouncingOnClickListener drops a click that arrives before the previous accepted click has
    // been re-enabled on the main loop, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every clickable view forwards to the same target.onClick, which branches on the view
          // id; a view bound here without a matching case in that switch falls to default and does
          // nothing.
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_editor_commit, "field 'mBtnEditorCommit' and method 'onClick'");
    target.mBtnEditorCommit = finder.castView(view, R.id.btn_editor_commit, "field 'mBtnEditorCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_editor_clear, "field 'mBtnEditorClear' and method 'onClick'");
    target.mBtnEditorClear = finder.castView(view, R.id.btn_editor_clear, "field 'mBtnEditorClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    // Containers such as this editor bar get no listener; the activity only changes their
    // visibility.
    view = finder.findRequiredView(source, R.id.bar_editor, "field 'mBarEditor'");
    target.mBarEditor = finder.castView(view, R.id.bar_editor, "field 'mBarEditor'");
    view = finder.findRequiredView(source, R.id.btn_return, "field 'mBtnReturn' and method 'onClick'");
    target.mBtnReturn = finder.castView(view, R.id.btn_return, "field 'mBtnReturn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onClick'");
    target.mBtnEdit = finder.castView(view, R.id.btn_edit, "field 'mBtnEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    // The annotation and bookmark buttons are bound without a listener here. initViews installs
    // its own OnClickListener on each, so their clicks never pass through onClick.
    view = finder.findRequiredView(source, R.id.cb_annotation, "field 'mCbAnnotation'");
    target.mCbAnnotation = finder.castView(view, R.id.cb_annotation, "field 'mCbAnnotation'");
    view = finder.findRequiredView(source, R.id.btn_email, "field 'mBtnEmail' and method 'onClick'");
    target.mBtnEmail = finder.castView(view, R.id.btn_email, "field 'mBtnEmail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.cb_bookmark, "field 'mCbBookmark'");
    target.mCbBookmark = finder.castView(view, R.id.cb_bookmark, "field 'mCbBookmark'");
    view = finder.findRequiredView(source, R.id.bar_tools, "field 'mBarTools'");
    target.mBarTools = finder.castView(view, R.id.bar_tools, "field 'mBarTools'");
    // This is the panel that onSingleTapUp toggles on every tap, in each read type.
    view = finder.findRequiredView(source, R.id.navigator_tools, "field 'mNavigatorTools'");
    target.mNavigatorTools = finder.castView(view, R.id.navigator_tools, "field 'mNavigatorTools'");
    // An icon and its label share one case in onClick, so tapping either one opens the same screen
    // or panel.
    view = finder.findRequiredView(source, R.id.iv_catalogue, "field 'mIvCatalogue' and method 'onClick'");
    target.mIvCatalogue = finder.castView(view, R.id.iv_catalogue, "field 'mIvCatalogue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_catalogue, "field 'mTvCatalogue' and method 'onClick'");
    target.mTvCatalogue = finder.castView(view, R.id.tv_catalogue, "field 'mTvCatalogue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.iv_mark, "field 'mIvMark' and method 'onClick'");
    target.mIvMark = finder.castView(view, R.id.iv_mark, "field 'mIvMark'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'mTvMark' and method 'onClick'");
    target.mTvMark = finder.castView(view, R.id.tv_mark, "field 'mTvMark'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'onClick'");
    target.mIvOption = finder.castView(view, R.id.iv_option, "field 'mIvOption'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_option, "field 'mTvOption' and method 'onClick'");
    target.mTvOption = finder.castView(view, R.id.tv_option, "field 'mTvOption'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_tools, "field 'mBottomTools'");
    target.mBottomTools = finder.castView(view, R.id.bottom_tools, "field 'mBottomTools'");
    // The brightness and progress seek bars get their change listeners in initViews, not here.
    view = finder.findRequiredView(source, R.id.sb_light, "field 'mSbLight'");
    target.mSbLight = finder.castView(view, R.id.sb_light, "field 'mSbLight'");
    // tv_s and tv_a step the font size down and up in onClick; tv_size between them only displays
    // the new size as text.
    view = finder.findRequiredView(source, R.id.tv_s, "field 'mTvS' and method 'onClick'");
    target.mTvS = finder.castView(view, R.id.tv_s, "field 'mTvS'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_size, "field 'mTvSize'");
    target.mTvSize = finder.castView(view, R.id.tv_size, "field 'mTvSize'");
    view = finder.findRequiredView(source, R.id.tv_a, "field 'mTvA' and method 'onClick'");
    target.mTvA = finder.castView(view, R.id.tv_a, "field 'mTvA'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    // Each theme view sets a fixed theme number in onClick: day 0, night 1, soft 2.
    view = finder.findRequiredView(source, R.id.tv_theme_day, "field 'mTvThemeDay' and method 'onClick'");
    target.mTvThemeDay = finder.castView(view, R.id.tv_theme_day, "field 'mTvThemeDay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_theme_night, "field 'mTvThemeNight' and method 'onClick'");
    target.mTvThemeNight = finder.castView(view, R.id.tv_theme_night, "field 'mTvThemeNight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_theme_soft, "field 'mTvThemeSoft' and method 'onClick'");
    target.mTvThemeSoft = finder.castView(view, R.id.tv_theme_soft, "field 'mTvThemeSoft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_options, "field 'mBottomOptions'");
    target.mBottomOptions = finder.castView(view, R.id.bottom_options, "field 'mBottomOptions'");
    view = finder.findRequiredView(source, R.id.tv_page, "field 'mTvPage'");
    target.mTvPage = finder.castView(view, R.id.tv_page, "field 'mTvPage'");
    view = finder.findRequiredView(source, R.id.tv_brightness, "field 'mTvBrightness'");
    target.mTvBrightness = finder.castView(view, R.id.tv_brightness, "field 'mTvBrightness'");
    view = finder.findRequiredView(source, R.id.tv_controller_page, "field 'mTvControllerPage'");
    target.mTvControllerPage = finder.castView(view, R.id.tv_controller_page, "field 'mTvControllerPage'");
    // Previous and next here jump a whole chapter, whereas a fling moves one page.
    view = finder.findRequiredView(source, R.id.tv_controller_pre, "field 'mTvControllerPre' and method 'onClick'");
    target.mTvControllerPre = finder.castView(view, R.id.tv_controller_pre, "field 'mTvControllerPre'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_controller_next, "field 'mTvControllerNext' and method 'onClick'");
    target.mTvControllerNext = finder.castView(view, R.id.tv_controller_next, "field 'mTvControllerNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.sb_controller_progress, "field 'mSbControllerProgress'");
    target.mSbControllerProgress = finder.castView(view, R.id.sb_controller_progress, "field 'mSbControllerProgress'");
    view = finder.findRequiredView(source, R.id.bottom_controller, "field 'mBottomController'");
    target.mBottomController = finder.castView(view, R.id.bottom_controller, "field 'mBottomController'");
    // btn_comment is bound with no listener here; initViews gives it one that sets RESULT_OK and
    // finishes, outside onClick.
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment'");
    target.mBtnComment = finder.castView(view, R.id.btn_comment, "field 'mBtnComment'");
  }

  /**
   * Drops every view reference this class set but leaves the listeners on the views. Any activity
   * callback that reads one of these fields afterwards sees null, so calTotalPage checks
   * mTvControllerPage before it touches the page labels.
   */
  @Override public void unbind(T target) {
    // The list must cover every field that bind sets; a field left out would keep its view after
    // unbind.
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
