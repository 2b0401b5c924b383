/*
 * Connects the activity's five view fields to views looked up by id in its layout, and sends
 * clicks on the search and voice buttons to the activity's onClick and onVoice methods. bind runs
 * the parent binder first, so inherited fields are set before these ones, and unbind clears the
 * parent's fields before nulling these. Each lookup passes a description of the field and method,
 * which findRequiredView uses in its report when that id is absent from the layout.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.PullToRefreshView;

public class BookSearchByMonthsActivity$$ViewBinder<T extends BookSearchByMonthsActivity> extends UINavigatorActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        super.bind(finder, target, source);

        View view;

        // The view found here is both cast into the field and given the listener, so the button
        // field and its click handler always refer to the same view.
        view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
        target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap starts one search
        // rather than two overlapping requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });

        view = finder.findRequiredView(source, R.id.input_keyword, "field 'mInputKeyword'");
        target.mInputKeyword = finder.castView(view, R.id.input_keyword, "field 'mInputKeyword'");

        view = finder.findRequiredView(source, R.id.btn_voice, "field 'mBtnVoice' and method 'onVoice'");
        target.mBtnVoice = finder.castView(view, R.id.btn_voice, "field 'mBtnVoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onVoice();
            }
        });

        view = finder.findRequiredView(source, R.id.gv_books, "field 'mGvBooks'");
        target.mGvBooks = finder.castView(view, R.id.gv_books, "field 'mGvBooks'");

        view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
        target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
    }

    @Override
    public void unbind(T target) {

        super.unbind(target);

        // Nulling each field after unbind stops the activity from keeping references to views it
        // no longer shows.
        target.mBtnSearch = null;
        target.mInputKeyword = null;
        target.mBtnVoice = null;
        target.mGvBooks = null;
        target.mViewRefresh = null;
    }
}
