/*
 * Fills one message row's holder with the time label and with the avatar, text and container of
 * both the received and the sent layout, all looked up in the row view passed as source. Both
 * halves are always bound, because the adapter's getView shows one container and hides the other
 * per message, so a recycled row must be able to switch sides. There is no parent binder, so bind
 * and unbind handle only these seven fields, and unbind nulls each of them.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import com.jalvilio.elibrary.R;

public class MemberMessageActivity$MessageListAdapter$ViewHolder$$ViewBinder<T extends MemberMessageActivity.MessageListAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup is required: if the inflated row lacks one of these ids, binding fails with an
    // error naming the quoted field instead of leaving it null.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_head_reciver, "field 'mIvHeadReciver'");
    target.mIvHeadReciver = finder.castView(view, R.id.iv_head_reciver, "field 'mIvHeadReciver'");
    view = finder.findRequiredView(source, R.id.tv_message_reciver, "field 'mTvMessageReciver'");
    target.mTvMessageReciver = finder.castView(view, R.id.tv_message_reciver, "field 'mTvMessageReciver'");
    view = finder.findRequiredView(source, R.id.layout_reciver, "field 'mLayoutReciver'");
    target.mLayoutReciver = finder.castView(view, R.id.layout_reciver, "field 'mLayoutReciver'");
    view = finder.findRequiredView(source, R.id.iv_head_sender, "field 'mIvHeadSender'");
    target.mIvHeadSender = finder.castView(view, R.id.iv_head_sender, "field 'mIvHeadSender'");
    view = finder.findRequiredView(source, R.id.tv_message_sender, "field 'mTvMessageSender'");
    target.mTvMessageSender = finder.castView(view, R.id.tv_message_sender, "field 'mTvMessageSender'");
    view = finder.findRequiredView(source, R.id.layout_sender, "field 'mLayoutSender'");
    target.mLayoutSender = finder.castView(view, R.id.layout_sender, "field 'mLayoutSender'");
  }

  @Override public void unbind(T target) {
    target.mTvTime = null;
    target.mIvHeadReciver = null;
    target.mTvMessageReciver = null;
    target.mLayoutReciver = null;
    target.mIvHeadSender = null;
    target.mTvMessageSender = null;
    target.mLayoutSender = null;
  }
}
