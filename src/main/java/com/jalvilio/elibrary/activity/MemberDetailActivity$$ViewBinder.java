/*
 * Binds the member detail screen's head image, nickname, tab strip, pager and two buttons to the
 * activity's fields, after the parent class has bound its own views. Taps on the message, focus
 * and right-hand buttons all go to the activity's single onClick, through a listener that drops
 * taps arriving in quick succession. unbind lets the parent clear its fields first and then clears
 * the six fields set here.
 */
package com.jalvilio.elibrary.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;

public class MemberDetailActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.MemberDetailActivity> extends UINavigatorActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = (SimpleDraweeView) finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = (TextView) finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_page, "field 'mViewPage'");
    target.mViewPage = (ViewPager) finder.castView(view, R.id.view_page, "field 'mViewPage'");
    view = finder.findRequiredView(source, R.id.btn_message, "field 'mBtnMessage' and method 'onClick'");
    target.mBtnMessage = (Button) finder.castView(view, R.id.btn_message, "field 'mBtnMessage'");
    // DebouncingOnClickListener ignores further clicks that come too soon after one it has just
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_focus, "field 'mBtnFocus' and method 'onClick'");
    target.mBtnFocus = (Button) finder.castView(view, R.id.btn_focus, "field 'mBtnFocus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The right-hand button gets only a click listener here; this class assigns no field for it.
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are nulled; the click listeners stay on the views.
    target.mIvHead = null;
    target.mTvNick = null;
    target.mTabLayout = null;
    target.mViewPage = null;
    target.mBtnMessage = null;
    target.mBtnFocus = null;
  }
}
