/*
 * Binds SubjectinfoActivity's header image, intro text and book list after the parent navigator
 * binder has bound its own fields. unbind clears them after the parent does. The activity's
 * response callback checks mIvImage for null to tell whether the views are still bound.
 */
package com.jalvilio.elibrary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

public class SubjectinfoActivity$$ViewBinder<T extends SubjectinfoActivity> extends UINavigatorActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
        target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
        view = finder.findRequiredView(source, R.id.tv_intro, "field 'mTvIntro'");
        target.mTvIntro = finder.castView(view, R.id.tv_intro, "field 'mTvIntro'");
        view = finder.findRequiredView(source, R.id.lv_subjectinfos, "field 'mLvSubjects'");
        target.mLvSubjects = finder.castView(view, R.id.lv_subjectinfos, "field 'mLvSubjects'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // A null mIvImage is what the activity's response callback checks to skip updates after
        // the views are destroyed.
        target.mIvImage = null;
        target.mTvIntro = null;
        target.mLvSubjects = null;
    }
}
