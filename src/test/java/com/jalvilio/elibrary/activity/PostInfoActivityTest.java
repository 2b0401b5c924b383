/*
 * Robolectric tests for the post detail screen, run against the stub server that AppTestBase
 * supplies. Each test logs in, starts PostInfoActivity with a BBSPost that carries only an id, and
 * waits until the server's title appears. It then clicks views and checks dialogs, toasts and the
 * server's store. open keeps the screen in the activity field, which the tests and their polling
 * callables read. click idles the main looper so posted work has run before the next assert.
 * dialogAfter waits for a dialog other than an earlier one, because ShadowAlertDialog keeps
 * returning the last dialog shown. get reads raw list responses to check the effect on other
 * screens.
 */
package com.jalvilio.elibrary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.BBSPost;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostInfoActivityTest extends AppTestBase {

    /**
     * Set by open, or directly by a test that must act before the post loads; anonymous callables
     * read it later, so it is a field rather than a local.
     */
    private PostInfoActivity activity;

    /** Opens a post as the given member, the way the lists do, and waits for it to show. */
    private View open(int postId, int mid, String mobile, final String title) throws Exception {
        // Logging in comes first so the screen starts as this member, which decides who owns
        // posts, replies and votes.
        logIn(mid, mobile);
        // Only the id is filled in, so every other shown value has to come from the server; this
        // is why open waits for the title.
        BBSPost post = new BBSPost();
        post.setId(postId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostInfoActivity.class).putExtra("post", post);
        activity = Robolectric.buildActivity(PostInfoActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        waitUntilShown(root, title);
        return root;
    }

    private static void waitUntilShown(final View root, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return showsText(root, text);
            }
        });
    }

    /** The shown view under root with exactly this text. */
    private static View withText(View root, String text) {
        // A hidden view ends the search of its whole subtree, so text inside a gone container is
        // never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the full text: "已报名" finds the sign-up button but not the label "已报名 1
        // 人".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order; the first match wins, which is why tests first narrow
            // the search to a reply row.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        // Idling after the click runs the handlers the click posted, so a dialog or toast it
        // raises exists before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a dialog newer than the one shown before the action, and returns it. */
    private static AlertDialog dialogAfter(final AlertDialog before) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
                // Passing null accepts any showing dialog, including one left from an earlier
                // step, so callers pass the previous dialog whenever one was already shown.
                return latest != null && latest != before && latest.isShowing();
            }
        });
        // Read again after the wait; this is the same dialog the condition just accepted.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String messageOf(AlertDialog dialog) {
        // The message is read through the shadow because AlertDialog has no public getter for it.
        return shadowOf(dialog).getMessage().toString();
    }

    private static void ok(AlertDialog dialog) {
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private JsonObject post(int id) {
        // Returns the live object held in the store, so tests can change server data in place; it
        // returns null once the post is deleted.
        return server.getStore().byId("posts", "id", id);
    }

    private String get(String pathAndQuery) throws Exception {
        InputStream in = new URL("http://127.0.0.1:" + server.getPort() + pathAndQuery).openStream();
        try {
            // With the "\A" delimiter, Scanner returns the whole body as one token. An empty body
            // would make next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            // Closing happens in finally, so a failed read still releases the connection.
            in.close();
        }
    }

    @Test
    public void showsThePostWithItsImagesAndReplies() throws Exception {
        View root = open(1, 1, "13800000001", "《小王子》读后感");
        assertTrue(showsText(root, "小明"));
        assertTrue(showsText(root, "狐狸说的话最打动我。"));
        // Post 1 starts with 13 reads and 2 replies; the two reply texts checked here are those
        // replies.
        assertTrue(showsText(root, "阅读：13  回复：2"));
        assertTrue(showsText(root, "写得真好！"));
        assertTrue(showsText(root, "谢谢老师！"));

        ListView images = (ListView) activity.findViewById(R.id.lv_images);
        // The first image row's image view opens the large-image screen with the host plus the
        // upload path of the post's first image.
        click(images.getChildAt(0).findViewById(R.id.iv_image));
        Intent large = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageLargeActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(AppEnvironment.host + "/upload/post_1_a.png", large.getStringExtra("image"));
    }

    @Test
    public void aReplyToThePostAndToAReplyShowInTheList() throws Exception {
        View root = open(2, 1, "13800000001", "图书馆周六开放");
        ((EditText) activity.findViewById(R.id.input_back)).setText("我会去的");
        click(activity.findViewById(R.id.btn_send));
        // No dialog has been shown yet in this test, so null is enough.
        assertEquals("回复成功！", messageOf(dialogAfter(null)));
        waitUntilShown(root, "我会去的");
        // The reply count rises from 0 to 1 once the server answers, and the read count stays at
        // 32.
        assertTrue(showsText(root, "阅读：32  回复：1"));

        // The parent is the reply's row, so the tv_back lookup finds that row's link and not
        // another one.
        View reply = (View) withText(root, "我会去的").getParent();
        // Tapping the row's reply link makes the next send a reply to that reply rather than to
        // the post.
        click(reply.findViewById(R.id.tv_back));
        ((EditText) activity.findViewById(R.id.input_back)).setText("几点开始？");
        // The first success dialog is still the latest one, so it is kept to make dialogAfter wait
        // for the second dialog.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        click(activity.findViewById(R.id.btn_send));
        dialogAfter(first);
        waitUntilShown(root, "几点开始？");
        JsonArray backs = post(2).getAsJsonArray("backs");
        // The second stored reply's back_post equals the first reply's id, which shows the
        // reply-to-reply points at the first reply.
        assertEquals(Store.i(backs.get(0).getAsJsonObject(), "id"), Store.i(backs.get(1).getAsJsonObject(), "back_post"));
    }

    @Test
    public void beforeThePostArrivesShareAndAvatarWaitAndAReplyIsSent() throws Exception {
        logIn(1, "13800000001");
        // The latch is set before the screen is built and released only after the send click, so
        // the share, avatar and send clicks all happen while it is held.
        answersHeld = new CountDownLatch(1);
        BBSPost post = new BBSPost();
        post.setId(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostInfoActivity.class).putExtra("post", post);
        activity = Robolectric.buildActivity(PostInfoActivity.class, intent).setup().get();
        // With no post data yet, the share button only toasts "数据错误！".
        click(activity.findViewById(R.id.btn_right));
        assertEquals("数据错误！", ShadowToast.getTextOfLatestToast());
        // The reset is needed because the avatar check below would otherwise pass on the share
        // button's toast.
        ShadowToast.reset();
        click(activity.findViewById(R.id.iv_head));
        assertEquals("数据错误！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.input_back)).setText("我会去的");
        click(activity.findViewById(R.id.btn_send));
        answersHeld.countDown();
        assertEquals("回复成功！", messageOf(dialogAfter(null)));
        // After the latch is released, the reply sent early is stored exactly once.
        assertEquals(1, post(2).getAsJsonArray("backs").size());
    }

    @Test
    public void deletingMyReplyThenMyPost() throws Exception {
        View root = open(1, 1, "13800000001", "《小王子》读后感");
        // The parent of the reply text is its row, so the row's own delete link is clicked, not
        // the post's.
        View reply = (View) withText(root, "谢谢老师！").getParent();
        click(reply.findViewById(R.id.tv_delete));
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("删除成功！", messageOf(dialogAfter(null)));
        // The success dialog arrives before the list is rebuilt, so the test polls until the reply
        // text is gone.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !showsText(activity.getWindow().getDecorView(), "谢谢老师！");
            }
        });
        // Post 1 had two replies; deleting one leaves one.
        assertEquals(1, post(1).getAsJsonArray("backs").size());

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The activity-wide lookup returns the first tv_delete in the hierarchy, which the test
        // relies on being the post's own delete link.
        click(activity.findViewById(R.id.tv_delete));
        // The reply's success dialog is still the latest, so the confirmation is found through
        // dialogAfter(before).
        ok(dialogAfter(before));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Deleting the post closes the screen with RESULT_OK and shows a toast instead of a
        // dialog.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertNull(post(1));
        // The member's own-posts list (ismy=1) no longer returns the title.
        assertFalse(get("/app/posts.jhtml?ismy=1&mid=1").contains("《小王子》读后感"));
    }

    @Test
    public void theOwnerCancelsAnActivityAndTheListsDropIt() throws Exception {
        // Member 2 is the one who opens post 5 here, so the cancel control for the activity is
        // offered.
        open(5, 2, "13800000002", "周末读书会");
        click(activity.findViewById(R.id.tv_baoming_cancel));
        ok(ShadowAlertDialog.getLatestAlertDialog());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The cancelled activity is gone from both the menu-4 list and member 2's circle list.
        assertFalse(get("/app/posts.jhtml?menu=4").contains("周末读书会"));
        assertFalse(get("/app/circle.jhtml?mid=2").contains("周末读书会"));
    }

    @Test
    public void followingAPostPutsItInTheFollowedPosts() throws Exception {
        open(3, 1, "13800000001", "最喜欢的童话");
        View focus = activity.findViewById(R.id.btn_focus);
        assertTrue(focus.isShown());
        click(focus);
        assertEquals("关注成功！", messageOf(dialogAfter(null)));
        // After the follow succeeds, the follow button is hidden.
        assertFalse(focus.isShown());
        assertTrue(get("/app/posts.jhtml?isfocus=1&mid=1").contains("最喜欢的童话"));
    }

    @Test
    public void aTipWithAShortBalanceOffersTheRechargeScreen() throws Exception {
        open(2, 1, "13800000001", "图书馆周六开放");
        click(activity.findViewById(R.id.btn_shang));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.input_annotation)).setText("5");
        ok(ask);
        // The tip prompt is still the latest dialog, so the test waits for a newer one.
        AlertDialog refused = dialogAfter(ask);
        assertEquals("您的虫豆不足，请先充值", messageOf(refused));
        // Confirming the refusal starts RechargeActivity.
        ok(refused);
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSingleChoiceVoteCountsOnlyTheLastTappedOption() throws Exception {
        View root = open(3, 1, "13800000001", "最喜欢的童话");
        ListView options = (ListView) activity.findViewById(R.id.lv_piao);
        // In a single-choice vote, tapping option 0 and then option 1 leaves only option 1
        // selected.
        click(options.getChildAt(0).findViewById(R.id.btn_select));
        click(options.getChildAt(1).findViewById(R.id.btn_select));
        click(activity.findViewById(R.id.btn_toupiao));
        AlertDialog done = dialogAfter(null);
        assertEquals("投票成功！", messageOf(done));
        ok(done);
        waitUntilShown(root, "已投票");
        assertTrue(showsText(root, "投票人数:1 总票数:1"));
        // With one voter and one vote, the chosen option shows 100% and 1 person.
        assertTrue(showsText(root, "(100%)1人"));
        JsonArray chosen = post(3).getAsJsonArray("votes").get(0).getAsJsonObject().getAsJsonArray("options");
        assertEquals(1, chosen.size());
        // The stored choice is the single value 2, for the second row tapped.
        assertEquals(2, chosen.get(0).getAsInt());
    }

    @Test
    public void signingUpAndCancellingTheSignUp() throws Exception {
        View root = open(5, 1, "13800000001", "周末读书会");
        // Member 1 is already signed up for post 5 in the store.
        assertTrue(showsText(root, "已报名 1 人"));
        // The exact match picks the button reading "已报名" and not the count label beside it.
        click(withText(root, "已报名"));
        AlertDialog cancelled = dialogAfter(null);
        assertEquals("已取消报名", messageOf(cancelled));
        ok(cancelled);
        waitUntilShown(root, "已报名 0 人");
        // After cancelling, the button reads "报名"; the exact match again skips "已报名 0 人".
        click(withText(root, "报名"));
        AlertDialog signed = dialogAfter(cancelled);
        assertEquals("报名成功！", messageOf(signed));
        ok(signed);
        waitUntilShown(root, "已报名 1 人");
    }

    @Test
    public void emptyInputsAreCheckedBeforeSending() throws Exception {
        open(3, 1, "13800000001", "最喜欢的童话");
        // With empty input, sending only toasts and sends no request.
        click(activity.findViewById(R.id.btn_send));
        assertEquals("发送内容不得为空！", ShadowToast.getTextOfLatestToast());
        // Voting with nothing selected is refused in a dialog.
        click(activity.findViewById(R.id.btn_toupiao));
        assertEquals("请选择投票项", messageOf(ShadowAlertDialog.getLatestAlertDialog()));
        click(activity.findViewById(R.id.btn_shang));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.input_annotation)).setText("11");
        ok(ask);
        assertEquals("打赏1-10（最多10）个虫豆！", messageOf(ShadowAlertDialog.getLatestAlertDialog()));
        // Neither a reply nor a tip reached the store: their sum is still 0.
        assertEquals(0, post(3).getAsJsonArray("backs").size() + post(3).getAsJsonArray("shangs").size());
    }

    @Test
    public void theServerRefusesASecondVoteAndAFullActivity() throws Exception {
        open(3, 1, "13800000001", "最喜欢的童话");
        // Selecting the first option makes the client send the vote.
        click(((ListView) activity.findViewById(R.id.lv_piao)).getChildAt(0).findViewById(R.id.btn_select));
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("mid", 1);
        elsewhere.add("options", new JsonArray());
        // A vote by member 1 is added straight into the store, so the server sees an earlier vote
        // that the screen does not know about.
        post(3).getAsJsonArray("votes").add(elsewhere);
        click(activity.findViewById(R.id.btn_toupiao));
        assertEquals("您已经投过票了", messageOf(dialogAfter(null)));
        // The refused vote is not stored, so only the injected vote remains.
        assertEquals(1, post(3).getAsJsonArray("votes").size());

        // The changes here set piao_count to 1 and make the only sign-up member 3's, so member 1
        // sees "报名" but the server refuses the sign-up as full.
        post(5).addProperty("piao_count", 1);
        post(5).getAsJsonArray("baomings").remove(0);
        JsonObject other = new JsonObject();
        other.addProperty("mid", 3);
        post(5).getAsJsonArray("baomings").add(other);
        View root = open(5, 1, "13800000001", "周末读书会");
        // The vote refusal dialog is still the latest, so the test waits for a newer one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(withText(root, "报名"));
        assertEquals("报名人数已满", messageOf(dialogAfter(before)));
    }

    @Test
    public void aTipWithEnoughBalanceGoesToTheAuthor() throws Exception {
        // The balance is raised to 20 before the screen opens, so a tip of 5 is affordable.
        server.getStore().member(1).addProperty("money", 20);
        open(2, 1, "13800000001", "图书馆周六开放");
        click(activity.findViewById(R.id.btn_shang));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.input_annotation)).setText("5");
        ok(ask);
        // A successful tip is shown as a toast, not a dialog, so the test polls for the toast
        // text.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "打赏成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // 20 − 5 leaves 15 for the tipper, and the author, member 2, ends with 5.
        assertEquals(15, server.getStore().member(1).get("money").getAsInt());
        assertEquals(5, server.getStore().member(2).get("money").getAsInt());
    }
}
