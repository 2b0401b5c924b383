/*
 * Finds each view LevelActivity uses in a source by resource id, casts it to its field's type and
 * stores it on the target, and gives three of them click listeners that call the activity's
 * handlers. bind must run before the activity reads any of these fields. unbind sets the same
 * fields back to null, and LevelActivity checks one of them to tell whether it has been torn down.
 * The quoted descriptions name the field, and for the clickable views also the method, so an error
 * for a missing or mistyped view points at the right member.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

/**
 * T is bounded by LevelActivity, so the same binder also serves subclasses, which inherit these
 * package-visible fields.
 */
public class LevelActivity$$ViewBinder<T extends LevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the source has no view with this id, so every id
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    // castView checks the found view against the field's declared type, so a layout widget of
    // another type fails here rather than at a later cast.
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.pb_level, "field 'mPbLevel'");
    target.mPbLevel = finder.castView(view, R.id.pb_level, "field 'mPbLevel'");
    view = finder.findRequiredView(source, R.id.tv_cur_level, "field 'mTvCurLevel'");
    target.mTvCurLevel = finder.castView(view, R.id.tv_cur_level, "field 'mTvCurLevel'");
    view = finder.findRequiredView(source, R.id.tv_next_level, "field 'mTvNextLevel'");
    target.mTvNextLevel = finder.castView(view, R.id.tv_next_level, "field 'mTvNextLevel'");
    view = finder.findRequiredView(source, R.id.tv_startpoint, "field 'mTvStartpoint'");
    target.mTvStartpoint = finder.castView(view, R.id.tv_startpoint, "field 'mTvStartpoint'");
    view = finder.findRequiredView(source, R.id.tv_endpoint, "field 'mTvEndpoint'");
    target.mTvEndpoint = finder.castView(view, R.id.tv_endpoint, "field 'mTvEndpoint'");
    view = finder.findRequiredView(source, R.id.tv_current, "field 'mTvCurrent'");
    target.mTvCurrent = finder.castView(view, R.id.tv_current, "field 'mTvCurrent'");
    view = finder.findRequiredView(source, R.id.tv_next_level_1, "field 'mTvNextLevel1'");
    target.mTvNextLevel1 = finder.castView(view, R.id.tv_next_level_1, "field 'mTvNextLevel1'");
    view = finder.findRequiredView(source, R.id.tv_next_point, "field 'mTvNextPoint'");
    target.mTvNextPoint = finder.castView(view, R.id.tv_next_point, "field 'mTvNextPoint'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription' and method 'onDescription'");
    target.mTvDescription = finder.castView(view, R.id.tv_description, "field 'mTvDescription'");
    // The debouncing listener drops further clicks until the main thread runs its next posted
    // task, so a quick double tap does not open the description screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDescription();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_return, "field 'mBtnReturn' and method 'onClick'");
    target.mBtnReturn = finder.castView(view, R.id.btn_return, "field 'mBtnReturn'");
    // Clicking return calls target.onClick, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.navigator_title, "field 'mNavigatorTitle'");
    target.mNavigatorTitle = finder.castView(view, R.id.navigator_title, "field 'mNavigatorTitle'");
    view = finder.findRequiredView(source, R.id.iv_dong, "field 'mIvDong' and method 'onDong'");
    target.mIvDong = finder.castView(view, R.id.iv_dong, "field 'mIvDong'");
    // The overlay image is clickable, and its handler hides both it and the view bound next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDong();
      }
    });
    view = finder.findRequiredView(source, R.id.v_dong, "field 'mVDong'");
    // mVDong is declared as a plain View, so it is stored without a cast.
    target.mVDong = view;
    view = finder.findRequiredView(source, R.id.iv_jing, "field 'mIvJing'");
    target.mIvJing = finder.castView(view, R.id.iv_jing, "field 'mIvJing'");
    view = finder.findRequiredView(source, R.id.container_chong, "field 'mContainerChong'");
    target.mContainerChong = finder.castView(view, R.id.container_chong, "field 'mContainerChong'");
    view = finder.findRequiredView(source, R.id.container_level, "field 'mContainerLevel'");
    target.mContainerLevel = finder.castView(view, R.id.container_level, "field 'mContainerLevel'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIvHead = null;
    target.mPbLevel = null;
    target.mTvCurLevel = null;
    target.mTvNextLevel = null;
    target.mTvStartpoint = null;
    target.mTvEndpoint = null;
    target.mTvCurrent = null;
    target.mTvNextLevel1 = null;
    target.mTvNextPoint = null;
    target.mTvDescription = null;
    target.mBtnReturn = null;
    target.mNavigatorTitle = null;
    target.mIvDong = null;
    target.mVDong = null;
    target.mIvJing = null;
    target.mContainerChong = null;
    target.mContainerLevel = null;
  }
}
