/*
 * Fills the five view fields of one list row holder from its inflated row view, and nulls them
 * again on unbind. The holder's constructor calls ButterKnife.bind with itself and the row, which
 * resolves to this binder. A row layout missing any of the five ids fails at that point.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class StdReadInfosActivity$InfosListAdapter$ViewHolder$$ViewBinder<T extends StdReadInfosActivity.InfosListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
        target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
        view = finder.findRequiredView(source, R.id.tv_std, "field 'mTvStd'");
        target.mTvStd = finder.castView(view, R.id.tv_std, "field 'mTvStd'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_begin, "field 'mTvBegin'");
        target.mTvBegin = finder.castView(view, R.id.tv_begin, "field 'mTvBegin'");
        view = finder.findRequiredView(source, R.id.tv_times, "field 'mTvTimes'");
        target.mTvTimes = finder.castView(view, R.id.tv_times, "field 'mTvTimes'");
    }

    /**
     * No parent binder is called here, because this class implements the interface directly rather
     * than extending another binder.
     */
    @Override public void unbind(T target) {

        target.mIvImage = null;
        target.mTvStd = null;
        target.mTvName = null;
        target.mTvBegin = null;
        target.mTvTimes = null;
    }
}
