/*
 * Checks that a push notice's title, time and content, set as extras on the launcher's intent,
 * make MainActivity start NoticeDetailActivity, and that the detail page shows all three.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.view.View;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeDetailActivityTest extends AppTestBase {

    @Test
    public void aPushNoticeOpensItsPageOverTheLauncher() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        push.putExtra("title", "新书上架");
        push.putExtra("time", "2024-02-23 08:00");
        push.putExtra("content", "本周上架新书二十本。");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        // The launcher's own requests are answered before the test ends.
        final View pager = main.findViewById(R.id.view_pager);
        waitFor(() -> showsText(pager, "小王子"));

        // The started activity is read only after the pager shows its content; the notice page is
        // built from that same intent, which proves the extras were passed on.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        View page = Robolectric.buildActivity(NoticeDetailActivity.class, next).setup().get().getWindow().getDecorView();
        assertTrue(showsText(page, "新书上架"));
        assertTrue(showsText(page, "2024-02-23 08:00"));
        assertTrue(showsText(page, "本周上架新书二十本。"));
    }
}
