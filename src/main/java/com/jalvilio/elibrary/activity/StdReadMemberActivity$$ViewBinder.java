/*
 * Binds the views of StdReadMemberActivity's layout to its fields and wires the search button.
 * bind first lets the parent navigator binder fill the inherited fields. It then looks up each
 * required view by id, casts it into the matching activity field, and routes search-button taps to
 * the activity's onClick. unbind clears the same fields after the parent clears its own, so the
 * destroyed activity stops holding its views.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;

public class StdReadMemberActivity$$ViewBinder<T extends StdReadMemberActivity> extends UINavigatorActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // If the id is missing from the layout, ButterKnife fails binding with an error that
        // quotes this description string.
        view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
        target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
        // The debouncing listener drops repeat taps that arrive before the main thread has
        // finished handling the current one, so a double tap does not start two searches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.input_keyword, "field 'mInputKeyword'");
        target.mInputKeyword = finder.castView(view, R.id.input_keyword, "field 'mInputKeyword'");
        view = finder.findRequiredView(source, R.id.lv_infos, "field 'mLvInfos'");
        target.mLvInfos = finder.castView(view, R.id.lv_infos, "field 'mLvInfos'");
        view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
        target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");

        // The spinner container and both spinners are required; the activity reads the spinners'
        // selected positions in onClick to build the grade and class filters.
        view = finder.findRequiredView(source, R.id.spinner_ll, "field 'spinner_ll'");
        target.spinner_ll = finder.castView(view, R.id.spinner_ll, "field 'spinner_ll'");

        view = finder.findRequiredView(source, R.id.spinner_grade, "field 'spinner_grade'");
        target.spinner_grade = finder.castView(view, R.id.spinner_grade, "field 'spinner_grade'");

        view = finder.findRequiredView(source, R.id.spinner_banji, "field 'spinner_banji'");
        target.spinner_banji = finder.castView(view, R.id.spinner_banji, "field 'spinner_banji'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // After this, any access to these fields from a late callback sees null.
        target.mBtnSearch = null;
        target.mInputKeyword = null;
        target.mLvInfos = null;
        target.mViewRefresh = null;
        target.spinner_ll = null;
        target.spinner_grade = null;
        target.spinner_banji = null;
    }
}
