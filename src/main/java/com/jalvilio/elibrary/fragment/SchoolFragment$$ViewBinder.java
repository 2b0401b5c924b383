/*
 * Wires a SchoolFragment to its layout: bind looks up eighteen views by resource id in the given
 * source, casts each to the type of the matching fragment field, and hangs a click listener on
 * five of them that forwards to the fragment's onClick. unbind then sets those same eighteen
 * fields back to null. The two methods must stay in step, because the fragment treats a null
 * mNavigatorTitle as the sign that its views are gone. Adding a bound field means adding both a
 * lookup here and a null-out in unbind.
 */
package com.jalvilio.elibrary.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.MyGridView;
import com.jalvilio.elibrary.view.PullToRefreshView;

/**
 * T is bounded to SchoolFragment so the binder can assign the fragment's view fields directly,
 * which works only because those fields are package-private and this class sits in the same
 * package.
 */
public class SchoolFragment$$ViewBinder<T extends SchoolFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gv_topic_books, "field 'mGvTopicBooks'");
        // castView takes its target type from the assignment, so the same call yields a GridView
        // here and a MyGridView for mGvNews below.
        target.mGvTopicBooks = finder.castView(view, R.id.gv_topic_books, "field 'mGvTopicBooks'");
        view = finder.findRequiredView(source, R.id.rg_topic_classifys_1, "field 'mRgTopicClassifys1'");
        target.mRgTopicClassifys1 = finder.castView(view, R.id.rg_topic_classifys_1, "field 'mRgTopicClassifys1'");
        view = finder.findRequiredView(source, R.id.rg_topic_classifys_2, "field 'mRgTopicClassifys2'");
        target.mRgTopicClassifys2 = finder.castView(view, R.id.rg_topic_classifys_2, "field 'mRgTopicClassifys2'");
        view = finder.findRequiredView(source, R.id.layout_topics_1, "field 'mLayoutTopics'");
        target.mLayoutTopics = finder.castView(view, R.id.layout_topics_1, "field 'mLayoutTopics'");
        // The description names both the field and onClick because this one view is stored in a
        // field and also gets the click listener attached just below.
        view = finder.findRequiredView(source, R.id.tv_top_more, "field 'mTvNewMore' and method 'onClick'");
        target.mTvNewMore = finder.castView(view, R.id.tv_top_more, "field 'mTvNewMore'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, which damps double taps. doClick passes the clicked view on so onClick can
        // branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(android.view.View p0) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.gv_tops, "field 'mGvNews'");
        target.mGvNews = finder.castView(view, R.id.gv_tops, "field 'mGvNews'");
        view = finder.findRequiredView(source, R.id.tv_hot_more, "field 'mTvHotMore' and method 'onClick'");
        target.mTvHotMore = finder.castView(view, R.id.tv_hot_more, "field 'mTvHotMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(android.view.View p0) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.gv_hots, "field 'mGvHots'");
        target.mGvHots = finder.castView(view, R.id.gv_hots, "field 'mGvHots'");
        view = finder.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh'");
        target.mViewRefresh = finder.castView(view, R.id.view_refresh, "field 'mViewRefresh'");
        view = finder.findRequiredView(source, R.id.rg_classifys_1, "field 'mRgClassifys1'");
        target.mRgClassifys1 = finder.castView(view, R.id.rg_classifys_1, "field 'mRgClassifys1'");
        view = finder.findRequiredView(source, R.id.container_sub_classify, "field 'mContainerSubClassify'");
        target.mContainerSubClassify = finder.castView(view, R.id.container_sub_classify, "field 'mContainerSubClassify'");
        view = finder.findRequiredView(source, R.id.rg_classifys_2, "field 'mRgClassifys2'");
        target.mRgClassifys2 = finder.castView(view, R.id.rg_classifys_2, "field 'mRgClassifys2'");
        view = finder.findRequiredView(source, R.id.layout_classify, "field 'mLayoutClassify'");
        target.mLayoutClassify = finder.castView(view, R.id.layout_classify, "field 'mLayoutClassify'");
        view = finder.findRequiredView(source, R.id.tv_topic_more, "field 'mTvTopicMore' and method 'onClick'");
        target.mTvTopicMore = finder.castView(view, R.id.tv_topic_more, "field 'mTvTopicMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(android.view.View p0) {
                    target.onClick(p0);
                }
            });
        // btn_left is wired like the others even though onClick takes no action for it.
        view = finder.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onClick'");
        target.mBtnLeft = finder.castView(view, R.id.btn_left, "field 'mBtnLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(android.view.View p0) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClick'");
        target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(android.view.View p0) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'mTvSubTitle'");
        target.mTvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'mTvSubTitle'");
        view = finder.findRequiredView(source, R.id.navigator_title, "field 'mNavigatorTitle'");
        target.mNavigatorTitle = finder.castView(view, R.id.navigator_title, "field 'mNavigatorTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mGvTopicBooks = null;
        target.mRgTopicClassifys1 = null;
        target.mRgTopicClassifys2 = null;
        target.mLayoutTopics = null;
        target.mTvNewMore = null;
        target.mGvNews = null;
        target.mTvHotMore = null;
        target.mGvHots = null;
        target.mViewRefresh = null;
        target.mRgClassifys1 = null;
        target.mContainerSubClassify = null;
        target.mRgClassifys2 = null;
        target.mLayoutClassify = null;
        target.mTvTopicMore = null;
        target.mBtnLeft = null;
        target.mBtnRight = null;
        target.mTvSubTitle = null;
        target.mNavigatorTitle = null;
    }
}
