/*
 * Binds the fragment's member ListView from the inflated layout into mLvMember, and clears that
 * reference again on unbind.
 */
package com.jalvilio.elibrary.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class MemberListFragment$$ViewBinder<T extends MemberListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when lv_member is absent, and the quoted string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.lv_member, "field 'mLvMember'");
    target.mLvMember = finder.castView(view, R.id.lv_member, "field 'mLvMember'");
  }

  @Override public void unbind(T target) {
    target.mLvMember = null;
  }
}
