/*
 * Looks up the image, name and description views inside one row of the PostBaomingActivity list
 * and stores them on the row's ViewHolder, and unbind nulls the three fields. The holder's
 * constructor calls bind with the inflated row as the source, so each id must exist in that row
 * layout.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;

public class PostBaomingActivity$ListAdapter$ViewHolder$$ViewBinder<T extends PostBaomingActivity.ListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
  }

  @Override public void unbind(T target) {

    target.mIvImage = null;
    target.tv_nick = null;
    target.tv_description = null;
  }
}
