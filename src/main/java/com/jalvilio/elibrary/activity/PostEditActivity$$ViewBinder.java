/*
 * Connects PostEditActivity's annotated view fields and its single onClick handler to the views of
 * the inflated layout, and clears them again on unbind. bind looks up each id in source through
 * the ButterKnife Finder, casts the view to the field's declared type and stores it on target. The
 * twelve ids that also appear in the activity's @OnClick list get a DebouncingOnClickListener that
 * forwards to target.onClick. The parent binder runs first in both bind and unbind, and every
 * field set in bind is nulled in unbind.
 */
package com.jalvilio.elibrary.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.MyListView;

/**
 * Extends the parent activity's binder so that one bind call covers both classes' fields; T is the
 * concrete activity being bound.
 */
public class PostEditActivity$$ViewBinder<T extends PostEditActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the fields UINavigatorActivity declares are filled before
    // the ones below.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not of the field's declared type; the quoted description is what those errors name.
    view = finder.findRequiredView(source, R.id.openandclose, "field 'openandclose'");
    target.openandclose = finder.castView(view, R.id.openandclose, "field 'openandclose'");
    // The description mentions both the field and onClick because this id also carries a click
    // binding, attached to the same view just below.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow too closely on one
    // already being handled, so a quick double tap calls target.onClick only once; target is final
    // so the anonymous listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Every click binding in this method forwards to the same onClick, which then dispatches
        // on the view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_title, "field 'mInputTitle'");
    target.mInputTitle = finder.castView(view, R.id.input_title, "field 'mInputTitle'");
    view = finder.findRequiredView(source, R.id.input_content, "field 'mInputContent'");
    target.mInputContent = finder.castView(view, R.id.input_content, "field 'mInputContent'");
    view = finder.findRequiredView(source, R.id.tv_limit, "field 'mTvLimit'");
    target.mTvLimit = finder.castView(view, R.id.tv_limit, "field 'mTvLimit'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'mTvClear' and method 'onClick'");
    target.mTvClear = finder.castView(view, R.id.tv_clear, "field 'mTvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'mBtnCamera' and method 'onClick'");
    target.mBtnCamera = finder.castView(view, R.id.btn_camera, "field 'mBtnCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pick, "field 'mBtnPick' and method 'onClick'");
    target.mBtnPick = finder.castView(view, R.id.btn_pick, "field 'mBtnPick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Only the view is stored here; its adapter and layout manager are set later by the activity's
    // initViews.
    view = finder.findRequiredView(source, R.id.rv_images, "field 'mRvImages'");
    target.mRvImages = finder.castView(view, R.id.rv_images, "field 'mRvImages'");
    view = finder.findRequiredView(source, R.id.ll_piao_total, "field 'll_piao_total'");
    target.ll_piao_total = finder.castView(view, R.id.ll_piao_total, "field 'll_piao_total'");
    view = finder.findRequiredView(source, R.id.ll_toupiao, "field 'll_toupiao'");
    target.ll_toupiao = finder.castView(view, R.id.ll_toupiao, "field 'll_toupiao'");
    view = finder.findRequiredView(source, R.id.rl_baoming, "field 'rl_baoming'");
    target.rl_baoming = finder.castView(view, R.id.rl_baoming, "field 'rl_baoming'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btn_left' and method 'onClick'");
    target.btn_left = finder.castView(view, R.id.btn_left, "field 'btn_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The layout id btn_onemore_right is stored in the field btn_right, so the field name and the
    // id differ.
    view = finder.findRequiredView(source, R.id.btn_onemore_right, "field 'btn_right' and method 'onClick'");
    target.btn_right = finder.castView(view, R.id.btn_onemore_right, "field 'btn_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_piao_1, "field 'rb_piao_1'");
    target.rb_piao_1 = finder.castView(view, R.id.rb_piao_1, "field 'rb_piao_1'");
    view = finder.findRequiredView(source, R.id.rb_piao_2, "field 'rb_piao_2'");
    target.rb_piao_2 = finder.castView(view, R.id.rb_piao_2, "field 'rb_piao_2'");
    view = finder.findRequiredView(source, R.id.tv_piao_1, "field 'tv_piao_1'");
    target.tv_piao_1 = finder.castView(view, R.id.tv_piao_1, "field 'tv_piao_1'");
    view = finder.findRequiredView(source, R.id.tv_piao_2, "field 'tv_piao_2'");
    target.tv_piao_2 = finder.castView(view, R.id.tv_piao_2, "field 'tv_piao_2'");
    view = finder.findRequiredView(source, R.id.lv_options, "field 'lv_options'");
    target.lv_options = finder.castView(view, R.id.lv_options, "field 'lv_options'");
    view = finder.findRequiredView(source, R.id.btn_option_add, "field 'btn_option_add' and method 'onClick'");
    target.btn_option_add = finder.castView(view, R.id.btn_option_add, "field 'btn_option_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Whole rows such as rl_endtime are clickable, not only the text views inside them.
    view = finder.findRequiredView(source, R.id.rl_endtime, "field 'rl_endtime' and method 'onClick'");
    target.rl_endtime = finder.castView(view, R.id.rl_endtime, "field 'rl_endtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tv_endtime'");
    target.tv_endtime = finder.castView(view, R.id.tv_endtime, "field 'tv_endtime'");
    view = finder.findRequiredView(source, R.id.rl_piao_show, "field 'rl_piao_show' and method 'onClick'");
    target.rl_piao_show = finder.castView(view, R.id.rl_piao_show, "field 'rl_piao_show'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_piao_show, "field 'tv_piao_show'");
    target.tv_piao_show = finder.castView(view, R.id.tv_piao_show, "field 'tv_piao_show'");
    view = finder.findRequiredView(source, R.id.rl_piao_count, "field 'rl_piao_count' and method 'onClick'");
    target.rl_piao_count = finder.castView(view, R.id.rl_piao_count, "field 'rl_piao_count'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_piao_count, "field 'tv_piao_count'");
    target.tv_piao_count = finder.castView(view, R.id.tv_piao_count, "field 'tv_piao_count'");
    // The label views are bound so the activity can retitle the shared date, target and count rows
    // per mode.
    view = finder.findRequiredView(source, R.id.label_endtime, "field 'label_endtime'");
    target.label_endtime = finder.castView(view, R.id.label_endtime, "field 'label_endtime'");
    view = finder.findRequiredView(source, R.id.label_piao_show, "field 'label_piao_show'");
    target.label_piao_show = finder.castView(view, R.id.label_piao_show, "field 'label_piao_show'");
    view = finder.findRequiredView(source, R.id.label_piao_count, "field 'label_piao_count'");
    target.label_piao_count = finder.castView(view, R.id.label_piao_count, "field 'label_piao_count'");
    view = finder.findRequiredView(source, R.id.btn_baoming, "field 'btn_baoming' and method 'onClick'");
    target.btn_baoming = finder.castView(view, R.id.btn_baoming, "field 'btn_baoming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // rl_overtime is both bound and clickable; the activity shows or hides it depending on the
    // post type.
    view = finder.findRequiredView(source, R.id.rl_overtime, "field 'rl_overtime' and method 'onClick'");
    target.rl_overtime = finder.castView(view, R.id.rl_overtime, "field 'rl_overtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label_overtime, "field 'label_overtime'");
    target.label_overtime = finder.castView(view, R.id.label_overtime, "field 'label_overtime'");
    view = finder.findRequiredView(source, R.id.tv_overtime, "field 'tv_overtime'");
    target.tv_overtime = finder.castView(view, R.id.tv_overtime, "field 'tv_overtime'");
  }

  /**
   * Clears every field set in bind so the activity no longer holds the views after unbinding; the
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    // The parent binder clears its own fields first, in the same order as in bind.
    super.unbind(target);

    target.openandclose = null;
    target.mBtnCommit = null;
    target.mInputTitle = null;
    target.mInputContent = null;
    target.mTvLimit = null;
    target.mTvClear = null;
    target.mBtnCamera = null;
    target.mBtnPick = null;
    target.mRvImages = null;
    target.ll_piao_total = null;
    target.ll_toupiao = null;
    target.rl_baoming = null;
    target.btn_left = null;
    target.btn_right = null;
    target.rb_piao_1 = null;
    target.rb_piao_2 = null;
    target.tv_piao_1 = null;
    target.tv_piao_2 = null;
    target.lv_options = null;
    target.btn_option_add = null;
    target.rl_endtime = null;
    target.tv_endtime = null;
    target.rl_piao_show = null;
    target.tv_piao_show = null;
    target.rl_piao_count = null;
    target.tv_piao_count = null;
    target.label_endtime = null;
    target.label_piao_show = null;
    target.label_piao_count = null;
    target.btn_baoming = null;
    target.rl_overtime = null;
    target.label_overtime = null;
    target.tv_overtime = null;
  }
}
