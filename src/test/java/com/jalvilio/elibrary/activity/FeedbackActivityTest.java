/*
 * Drives the feedback screen in Robolectric against the stub server and checks what lands in the
 * server's "feedbacks" list. The send helper builds a fresh activity, fills both fields and clicks
 * commit until the expected toast appears, so each call is one independent submission. A logged-in
 * member's entry carries their mid and needs no contact. A logged-out one must give a contact, and
 * a refused submission leaves the screen open and stores nothing.
 */
package com.jalvilio.elibrary.activity;

import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.jalvilio.elibrary.activity.RegisterActivityTest.clickUntilToast;
import static com.jalvilio.elibrary.activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends AppTestBase {

    /**
     * Returns the activity so callers can check isFinishing: a successful send finishes the
     * screen, while a refused one keeps it open.
     */
    private FeedbackActivity send(String content, String contact, String toast) throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(activity, R.id.input_content, content);
        type(activity, R.id.input_contact, contact);
        clickUntilToast(activity, R.id.btn_commit, toast);
        return activity;
    }

    @Test
    public void memberFeedbackIsStored() throws Exception {
        // Logging in first lets the empty contact pass and makes the stored row carry mid 1.
        logIn(1, "13800000001");
        FeedbackActivity activity = send("希望多一些科普书", "", "感谢您的反馈！");
        assertTrue(activity.isFinishing());
        List<JsonObject> stored = server.getStore().list("feedbacks");
        assertEquals("希望多一些科普书", stored.get(0).get("content").getAsString());
        assertEquals(1, stored.get(0).get("mid").getAsInt());
    }

    @Test
    public void contentAlwaysAndContactWhenLoggedOutAreRequired() throws Exception {
        assertFalse(send("", "qq 12345", "请输入反馈内容！").isFinishing());
        assertFalse(send("好用", "", "请输入联系方式！").isFinishing());
        // Checked before the valid send, so get(0) below can only be the row that send created.
        assertTrue(server.getStore().list("feedbacks").isEmpty());

        assertTrue(send("好用", "qq 12345", "感谢您的反馈！").isFinishing());
        assertEquals("qq 12345", server.getStore().list("feedbacks").get(0).get("contact").getAsString());
    }
}
