/*
 * Opens the points history for member 1 and waits until its list shows a reading record and its 10
 * points.
 */
package com.jalvilio.elibrary.activity;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyPointActivityTest extends AppTestBase {

    @Test
    public void listsMyPointsHistory() throws Exception {
        logIn(1, "13800000001");
        MyPointActivity activity = Robolectric.buildActivity(MyPointActivity.class).setup().get();
        // Both texts are checked in the same poll, so the wait ends only when both are on screen.
        waitFor(() -> showsText(activity.findViewById(R.id.lv_records), "阅读《小王子》")
                && showsText(activity.findViewById(R.id.lv_records), "10"));
    }
}
