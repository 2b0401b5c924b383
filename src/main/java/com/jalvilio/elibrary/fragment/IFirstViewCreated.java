package com.jalvilio.elibrary.fragment;

import android.view.View;

/**
 * Called by BaseCacheFragment.setContentView once, when the fragment's root view is first inflated.
 */
public interface IFirstViewCreated {

    void onFirstViewCreated(View view);
}
