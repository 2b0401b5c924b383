package com.jalvilio.elibrary.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A fragment that inflates its root view once and hands the same view back on every later
 * onCreateView (a pager destroys the views of pages further away and asks again).
 */
public class BaseCacheFragment extends BaseFragment {

    private View mRootView;

    /**
     * Inflates layoutResId (not attached to container) on the first call and runs cb with it; on
     * later calls returns the cached root, detached from its old parent, and does not run cb again.
     */
    protected View setContentView(LayoutInflater inflater, ViewGroup container, int layoutResId,
                                  IFirstViewCreated cb) {
        if (mRootView == null) {
            mRootView = inflater.inflate(layoutResId, container, false);
            if (cb != null) {
                cb.onFirstViewCreated(mRootView);
            }
        } else {
            ViewParent parent = mRootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mRootView);
            }
        }
        return mRootView;
    }
}
