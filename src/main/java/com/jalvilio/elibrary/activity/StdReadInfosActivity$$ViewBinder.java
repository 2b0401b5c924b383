/*
 * Binds the search button, keyword field, info list and pull-to-refresh view of
 * StdReadInfosActivity after the parent binder has run, and clears them again on unbind. Each
 * lookup uses findRequiredView, so a layout lacking any of these ids fails at bind time rather
 * than leaving a null field.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class StdReadInfosActivity$$ViewBinder<T extends com.jalvilio.elibrary.activity.StdReadInfosActivity>
        extends com.jalvilio.elibrary.activity.UINavigatorActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
        target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
        // A click on the search button goes through a debouncing listener to the activity's
        // onClick, which starts a fresh keyword search at page 1.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.input_keyword, "field 'mInputKeyword'");
        target.mInputKeyword = finder.castView(view, R.id.input_keyword, "field 'mInputKeyword'");
        view = finder.findRequiredView(source, R.id.lv_infos, "field 'mLvInfos'");
        target.mLvInfos = finder.castView(view, R.id.lv_infos, "field 'mLvInfos'");
        view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
        target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Only the fields set here are cleared; super.unbind handles those of the parent class.
        target.mBtnSearch = null;
        target.mInputKeyword = null;
        target.mLvInfos = null;
        target.mViewRefresh = null;
    }
}
