/*
 * Checks that the point help screen shows the intro text held in the stub server's root jifenIntro
 * entry, waiting because the text arrives from a request.
 */
package com.jalvilio.elibrary.activity;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HowToGetPointActivityTest extends AppTestBase {

    @Test
    public void showsTheServersText() throws Exception {
        logIn(1, "13800000001");
        HowToGetPointActivity activity = Robolectric.buildActivity(HowToGetPointActivity.class).setup().get();
        // Reading the expected text from the store keeps the test correct whatever text the store
        // holds.
        String text = server.getStore().root().get("jifenIntro").getAsString();
        waitFor(() -> showsText(activity.findViewById(R.id.tv_content), text));
    }
}
