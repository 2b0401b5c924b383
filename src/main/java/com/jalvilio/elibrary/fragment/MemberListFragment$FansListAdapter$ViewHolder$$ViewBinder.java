/*
 * Fills the image, nickname and description views of a fans row holder by id from the row view,
 * and nulls all three on unbind so the holder stops pointing at that row.
 */
package com.jalvilio.elibrary.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;

public class MemberListFragment$FansListAdapter$ViewHolder$$ViewBinder<T extends MemberListFragment.FansListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout lacking any of these ids stops binding with an
    // error that names the missing field.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = finder.castView(view, R.id.tv_nick, "field 'mTvNick'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mTvDescription = finder.castView(view, R.id.tv_description, "field 'mTvDescription'");
  }

  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.mTvNick = null;
    target.mTvDescription = null;
  }
}
