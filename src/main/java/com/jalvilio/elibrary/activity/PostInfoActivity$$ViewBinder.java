/*
 * Connects the post detail screen's view fields to views found by id, routes taps on seven of
 * those views to the activity's single onClick, and releases the fields again on unbind. bind
 * first lets the parent binder handle the navigator base class, then fills this class's fields one
 * id at a time. unbind does the same parent-first step and then nulls each field that bind set.
 * The activity's ButterKnife.bind(this) reaches this binder, so every id listed here must exist in
 * the activity's content view, or binding stops with an error naming the field.
 */
package com.jalvilio.elibrary.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.MyListView;

/**
 * The bound on T lets the same binder serve PostInfoActivity or a subclass of it. Extending the
 * navigator's binder is what makes super.bind and super.unbind available.
 */
public class PostInfoActivity$$ViewBinder<T extends PostInfoActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs before any field here is set, so fields declared in the navigator base class are filled
    // first; without it those base fields would stay null.
    super.bind(finder, target, source);

    // One scratch variable is reused for every lookup. Each pair of lines finds the view, throwing
    // if the id is absent, then casts it to the field's declared type, failing the same way on a
    // type mismatch. The quoted text only feeds those error messages.
    View view;
    view = finder.findRequiredView(source, R.id.new_action, "field 'newactionTV'");
    target.newactionTV = finder.castView(view, R.id.new_action, "field 'newactionTV'");
    // Ids that also appear in the activity's @OnClick list get a listener right after the field is
    // set, as this head image does.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onClick'");
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    // The debouncing listener drops a second click that arrives before the first has finished
    // dispatching, so a quick double tap reaches onClick once. doClick passes the tapped view on
    // so onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target is final so the anonymous listener can capture it; the activity stays reachable
          // from the view for as long as the listener is attached.
          target.onClick(p0);
        }
      });
    // Fields with no click handler need only the lookup and the cast.
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_top, "field 'mIvTop'");
    target.mIvTop = finder.castView(view, R.id.iv_top, "field 'mIvTop'");
    view = finder.findRequiredView(source, R.id.iv_hot, "field 'mIvHot'");
    target.mIvHot = finder.castView(view, R.id.iv_hot, "field 'mIvHot'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.lv_images, "field 'mLvImages'");
    target.mLvImages = finder.castView(view, R.id.lv_images, "field 'mLvImages'");
    view = finder.findRequiredView(source, R.id.lv_backs, "field 'mLvBacks'");
    target.mLvBacks = finder.castView(view, R.id.lv_backs, "field 'mLvBacks'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
    target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
    // btn_focus, btn_send, btn_shang, btn_toupiao and btn_baoming follow the same pattern as the
    // head image: field first, then listener.
    view = finder.findRequiredView(source, R.id.btn_focus, "field 'mBtnFocus' and method 'onClick'");
    target.mBtnFocus = finder.castView(view, R.id.btn_focus, "field 'mBtnFocus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mTvDescription = finder.castView(view, R.id.tv_description, "field 'mTvDescription'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_back, "field 'mInputBack'");
    target.mInputBack = finder.castView(view, R.id.input_back, "field 'mInputBack'");
    view = finder.findRequiredView(source, R.id.btn_shang, "field 'mBtnShang' and method 'onClick'");
    target.mBtnShang = finder.castView(view, R.id.btn_shang, "field 'mBtnShang'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shang, "field 'mTvShang'");
    target.mTvShang = finder.castView(view, R.id.tv_shang, "field 'mTvShang'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view = finder.findRequiredView(source, R.id.ll_piao, "field 'll_piao'");
    target.ll_piao = finder.castView(view, R.id.ll_piao, "field 'll_piao'");
    view = finder.findRequiredView(source, R.id.tv_piao_count, "field 'tv_piao_count'");
    target.tv_piao_count = finder.castView(view, R.id.tv_piao_count, "field 'tv_piao_count'");
    view = finder.findRequiredView(source, R.id.tv_piao_counted, "field 'tv_piao_counted'");
    target.tv_piao_counted = finder.castView(view, R.id.tv_piao_counted, "field 'tv_piao_counted'");
    view = finder.findRequiredView(source, R.id.tv_piao_endtime, "field 'tv_piao_endtime'");
    target.tv_piao_endtime = finder.castView(view, R.id.tv_piao_endtime, "field 'tv_piao_endtime'");
    view = finder.findRequiredView(source, R.id.tv_piao_onemore, "field 'tv_piao_onemore'");
    target.tv_piao_onemore = finder.castView(view, R.id.tv_piao_onemore, "field 'tv_piao_onemore'");
    view = finder.findRequiredView(source, R.id.lv_piao, "field 'lv_piao'");
    target.lv_piao = finder.castView(view, R.id.lv_piao, "field 'lv_piao'");
    view = finder.findRequiredView(source, R.id.btn_toupiao, "field 'btn_toupiao' and method 'onClick'");
    target.btn_toupiao = finder.castView(view, R.id.btn_toupiao, "field 'btn_toupiao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_baoming, "field 'll_baoming'");
    target.ll_baoming = finder.castView(view, R.id.ll_baoming, "field 'll_baoming'");
    view = finder.findRequiredView(source, R.id.tv_baoming_count, "field 'tv_baoming_count'");
    target.tv_baoming_count = finder.castView(view, R.id.tv_baoming_count, "field 'tv_baoming_count'");
    view = finder.findRequiredView(source, R.id.tv_baoming_counted, "field 'tv_baoming_counted'");
    target.tv_baoming_counted = finder.castView(view, R.id.tv_baoming_counted, "field 'tv_baoming_counted'");
    view = finder.findRequiredView(source, R.id.tv_baoming_endtime, "field 'tv_baoming_endtime'");
    target.tv_baoming_endtime = finder.castView(view, R.id.tv_baoming_endtime, "field 'tv_baoming_endtime'");
    view = finder.findRequiredView(source, R.id.btn_baoming, "field 'btn_baoming' and method 'onClick'");
    target.btn_baoming = finder.castView(view, R.id.btn_baoming, "field 'btn_baoming'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_baoming_cancel, "field 'tv_baoming_cancel'");
    target.tv_baoming_cancel = finder.castView(view, R.id.tv_baoming_cancel, "field 'tv_baoming_cancel'");
    // btn_right gets only a listener and no field assignment here; onClick sends its taps to
    // doShare.
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the same fields bind set, after the parent clears its own, so the activity stops
   * referencing its views. The click listeners set in bind are left on the views.
   */
  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.newactionTV = null;
    target.mIvHead = null;
    target.mTvNick = null;
    target.mTvTime = null;
    target.mTvTitle = null;
    target.mIvTop = null;
    target.mIvHot = null;
    target.mTvContent = null;
    target.mLvImages = null;
    target.mLvBacks = null;
    target.mViewRefresh = null;
    target.mBtnFocus = null;
    target.mTvDescription = null;
    target.mBtnSend = null;
    target.mInputBack = null;
    target.mBtnShang = null;
    target.mTvShang = null;
    target.mTvDelete = null;
    target.ll_piao = null;
    target.tv_piao_count = null;
    target.tv_piao_counted = null;
    target.tv_piao_endtime = null;
    target.tv_piao_onemore = null;
    target.lv_piao = null;
    target.btn_toupiao = null;
    target.ll_baoming = null;
    target.tv_baoming_count = null;
    target.tv_baoming_counted = null;
    target.tv_baoming_endtime = null;
    target.btn_baoming = null;
    target.tv_baoming_cancel = null;
  }
}
