/*
 * Fills the five row views of a student-reading list item into a ViewHolder and clears them again
 * on unbind. The ViewHolder constructor calls this through ButterKnife.bind(this, view), with the
 * freshly inflated row as the source. It implements ViewBinder directly and calls no parent
 * binder, because the holder has no inherited bound fields.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class StdReadMemberActivity$InfosListAdapter$ViewHolder$$ViewBinder<T extends StdReadMemberActivity.InfosListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each lookup is required, so a row layout without one of these ids fails when the holder
        // is created.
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

    @Override
    public void unbind(T target) {

        // Clearing the references lets recycled or discarded rows release their views.
        target.mIvImage = null;
        target.mTvStd = null;
        target.mTvName = null;
        target.mTvBegin = null;
        target.mTvTimes = null;
    }
}
