package com.jalvilio.elibrary.host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Host stand-in: Robolectric's TabHost puts each tab's indicator into the tab host's own frame,
 * where the four lie on top of one another; a phone's TabHost puts them into its TabWidget, one
 * equal share of the bar each, the chosen one selected. This does it as the phone does.
 */
@Implements(TabHost.class)
public class TabsInTheirWidget extends ShadowTabHost {

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        super.addTab(spec);
        View indicator = Shadow.<ShadowTabSpec>extract(spec).getIndicatorAsView();
        if (indicator != null && getTabWidget() != null) {
            ((TabHost) realView).removeView(indicator);
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            getTabWidget().addView(indicator);
            if (getTabWidget().getTabCount() == 1) {
                setCurrentTab(0);
            }
        }
    }

    /** Marks the chosen tab's indicator selected, as the phone's TabHost does. */
    @Implementation
    @Override
    protected void setCurrentTab(int index) {
        super.setCurrentTab(index);
        if (getTabWidget() != null && index < getTabWidget().getTabCount()) {
            getTabWidget().setCurrentTab(index);
        }
    }
}
