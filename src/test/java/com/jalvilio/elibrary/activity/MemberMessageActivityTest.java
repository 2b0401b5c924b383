/*
 * Drives the member-to-member chat screen under Robolectric against the server that AppTestBase
 * provides. Each test logs a member in, opens the chat for a friend id through chat(), and polls
 * until the expected text or dialog appears. The first test follows a sent message into the
 * friend's conversation list, then runs the screen's private timer task through reflection so its
 * periodic reload happens at once. The second destroys the screen while a load, a send and a
 * queued handler message are still pending, and checks that the send still reaches the store. The
 * third covers empty input, blank input and a chat opened with no friend id.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.jboss.netty.util.TimerTask;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberMessageActivityTest extends AppTestBase {

    /**
     * The friend id travels in the "friend_id" extra; setup() takes the activity through create,
     * start and resume before it returns.
     */
    private ActivityController<MemberMessageActivity> chat(int friendId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberMessageActivity.class);
        intent.putExtra("friend_id", friendId);
        return Robolectric.buildActivity(MemberMessageActivity.class, intent).setup();
    }

    /**
     * Each poll idles the main looper for 20 ms before searching the whole window, so posted UI
     * work gets to run between checks; only finding the text ends the wait, not a fixed delay.
     */
    private static void waitForText(final android.app.Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Lets a frame pass, so a list that changed is laid out again.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return showsText(activity.getWindow().getDecorView(), text);
            }
        });
    }

    /** A message from one member to another, stored as the server stores a sent one. */
    private void store(int from, int to, String content) {
        JsonObject m = new JsonObject();
        // The id comes from the store's counter for messages, so the new row does not collide with
        // existing ones; read is stored as 0.
        m.addProperty("id", server.getStore().nextId("messages", "id"));
        m.addProperty("mid", from);
        m.addProperty("friend", to);
        m.addProperty("content", content);
        m.addProperty("read", 0);
        server.getStore().array("messages").add(m);
    }

    @Test
    public void sentMessageShowsInTheChatAndTheFriendsConversations() throws Exception {
        logIn(1, "13800000001");
        ActivityController<MemberMessageActivity> controller = chat(2);
        MemberMessageActivity activity = controller.get();
        // Waiting for the last existing line first means the initial load has filled the list
        // before the send starts.
        waitForText(activity, "好的，记得带上《小王子》。");

        final EditText input = (EditText) activity.findViewById(R.id.input_message);
        input.setText("周六见！");
        activity.findViewById(R.id.btn_send).performClick();
        // The test waits for the input to empty before looking for the sent text and the dialog,
        // and the dialog check below depends on that.
        waitFor(() -> input.getText().length() == 0);
        waitForText(activity, "周六见！");
        assertEquals("发送成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Logging in as the friend and opening a fresh conversations screen checks the message
        // from the receiving side.
        logIn(2, "13800000002");
        waitForText(Robolectric.buildActivity(MyNotifysActivity.class).setup().get(), "周六见！");

        // The periodic reload (its timer task fires) shows the friend's answer.
        store(2, 1, "好，不见不散。");
        Field task = MemberMessageActivity.class.getDeclaredField("mTimerTask");
        task.setAccessible(true);
        ((TimerTask) task.get(activity)).run(null);
        waitForText(activity, "好，不见不散。");
        controller.destroy();
    }

    @Test
    public void aChatLeftWhileItsLoadAndASendAreUnderWay() throws Exception {
        logIn(1, "13800000001");
        // Set before the chat is built, and counted down only after the activity is destroyed.
        answersHeld = new CountDownLatch(1);
        ActivityController<MemberMessageActivity> controller = chat(2);
        ((EditText) controller.get().findViewById(R.id.input_message)).setText("周六见！");
        controller.get().findViewById(R.id.btn_send).performClick();
        // A pull to refresh still queued, as its listener queues it.
        Field handler = MemberMessageActivity.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        ((Handler) handler.get(controller.get())).sendEmptyMessageDelayed(22, 500L);
        controller.pause().stop().destroy();
        answersHeld.countDown();
        answerRequestsUnderWay();
        // One second is longer than the 500 ms delay, so the queued message has been handled
        // before the assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Index 4 is the fifth stored message; finding the typed text there shows the send reached
        // the server even though its screen was gone.
        assertEquals("周六见！", server.getStore().array("messages").get(4).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void emptyAndBlankMessagesAreRefusedAndAChatNeedsAFriend() throws Exception {
        logIn(1, "13800000001");
        ActivityController<MemberMessageActivity> controller = chat(2);
        MemberMessageActivity activity = controller.get();
        waitForText(activity, "好的，记得带上《小王子》。");
        // This count is compared at the end to show that neither refused send stored anything.
        int stored = server.getStore().array("messages").size();
        activity.findViewById(R.id.btn_send).performClick();
        // An empty box is refused with a toast.
        assertEquals("发送内容不得为空！", ShadowToast.getTextOfLatestToast());

        // Blanks pass the screen's check; the server refuses them and the text stays for another try.
        shadowOf(Looper.getMainLooper()).idle();
        final EditText input = (EditText) activity.findViewById(R.id.input_message);
        input.setText("   ");
        activity.findViewById(R.id.btn_send).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发送内容不得为空！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("   ", input.getText().toString());
        assertEquals(stored, server.getStore().array("messages").size());
        controller.destroy();

        // Built with no intent extras, the chat has no friend id; it must show an error toast and
        // finish itself during setup.
        MemberMessageActivity none = Robolectric.buildActivity(MemberMessageActivity.class).setup().get();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
