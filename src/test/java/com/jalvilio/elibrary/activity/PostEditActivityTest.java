/*
 * Runs the post editor against the server for three kinds of post, chosen by the menu and type
 * extras: a post with a picked image, a vote with typed options, and an activity with sign-up.
 * open() logs member 1 in and fills the title and content. commit() waits for a new alert dialog
 * whose message reports the outcome, and the newest post in the store is then checked field by
 * field. Date fields are set by accepting the date picker's default, which must be stored as
 * today. One test checks the screen's own refusals, shown as toasts, and that none of them stores
 * a post.
 */
package com.jalvilio.elibrary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostEditActivityTest extends AppTestBase {

    private PostEditActivity open(int menu, int type) {
        logIn(1, "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostEditActivity.class)
                .putExtra("menu", menu).putExtra("type", type);
        PostEditActivity activity = Robolectric.buildActivity(PostEditActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.input_title)).setText("春游照片");
        ((EditText) activity.findViewById(R.id.input_content)).setText("大家看看。");
        return activity;
    }

    private static AlertDialog commit(PostEditActivity activity) throws Exception {
        // The dialog shown before the click is kept, so the wait ends only when a different one
        // appears; without it, an older dialog would end the wait at once.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.btn_commit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != before;
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aPostWithAPickedImageIsStoredAndItsImageServed() throws Exception {
        PostEditActivity activity = open(2, 1);
        // A real 20 by 20 PNG is written to the cache, so the pick result points to a file that
        // can be decoded and uploaded.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        activity.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick is answered with a file Uri standing for the chosen image.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Idling lets the picked image be handled before commit.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog done = commit(activity);
        // Accepting the dialog finishes the editor with RESULT_OK for its caller.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        List<JsonObject> posts = server.getStore().list("posts");
        JsonObject post = posts.get(posts.size() - 1);
        assertEquals("春游照片", Store.s(post, "title"));
        assertEquals(2, Store.i(post, "menu"));
        String image = post.getAsJsonArray("images").get(0).getAsString();
        // The last file in the folder holding the app's image path is compared byte for byte with
        // what the server serves at the post's stored image path.
        File[] photos = new File(BookModel.getInstance().getImagePath()).getParentFile().listFiles();
        byte[] local = Files.readAllBytes(photos[photos.length - 1].toPath());
        InputStream served = new URL("http://127.0.0.1:" + server.getPort() + image).openStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        // Reads the served image one byte at a time until read returns -1.
        for (int b = served.read(); b >= 0; b = served.read()) {
            got.write(b);
        }
        served.close();
        assertTrue(local.length > 0);
        assertArrayEquals(local, got.toByteArray());
    }

    /**
     * Here the add button asks for a name in a dialog, and its positive button adds the option.
     */
    private static void addOption(PostEditActivity activity, String name) {
        activity.findViewById(R.id.btn_option_add).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.input_annotation)).setText(name);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * These refusals answer with a toast, so one idle is enough and no polling is needed.
     */
    private static void commitAndExpect(PostEditActivity activity, String message) {
        activity.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVoteWithTypedOptionsIsStoredOpen() throws Exception {
        PostEditActivity activity = open(3, 2);
        addOption(activity, "白雪公主");
        addOption(activity, "丑小鸭");
        activity.findViewById(R.id.rl_endtime).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发布成功！", shadowOf(commit(activity)).getMessage().toString());

        List<JsonObject> posts = server.getStore().list("posts");
        JsonObject vote = posts.get(posts.size() - 1);
        assertEquals(2, Store.i(vote, "type"));
        // piao_onemore is stored as 1 although no choice was made on the screen.
        assertEquals(1, Store.i(vote, "piao_onemore"));
        // Options keep the order they were added in, so index 1 is the second.
        assertEquals("丑小鸭", Store.s(vote.getAsJsonArray("options").get(1).getAsJsonObject(), "name"));
        assertEquals(Store.today(), Store.s(vote, "piao_endtime"));
    }

    @Test
    public void theEditorChecksItsInputBeforeSending() throws Exception {
        PostEditActivity activity = open(3, 2);
        int posts = server.getStore().list("posts").size();
        addOption(activity, "白雪公主");
        // With a title present, a single option is refused before the end date is checked; after a
        // second option, the missing end date is refused.
        commitAndExpect(activity, "投票项不足2！");
        addOption(activity, "丑小鸭");
        commitAndExpect(activity, "截止日期不能为空！");
        activity.findViewById(R.id.rl_endtime).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.input_title)).setText("");
        commitAndExpect(activity, "标题不能为空！");
        // None of the refused commits stored a post.
        assertEquals(posts, server.getStore().list("posts").size());
    }

    @Test
    public void anActivityWithSignUpIsStoredOpen() throws Exception {
        PostEditActivity activity = open(4, 3);
        // Turns sign-up on; both the end time and the over time are then set through the picker.
        activity.findViewById(R.id.btn_baoming).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int field : new int[] { R.id.rl_endtime, R.id.rl_overtime }) {
            activity.findViewById(field).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("发布成功！", shadowOf(commit(activity)).getMessage().toString());

        List<JsonObject> posts = server.getStore().list("posts");
        JsonObject event = posts.get(posts.size() - 1);
        assertEquals(3, Store.i(event, "type"));
        // The activity with sign-up is stored with type 3 and piao_type 3, and its over time is
        // today.
        assertEquals(3, Store.i(event, "piao_type"));
        assertEquals(Store.today(), Store.s(event, "piao_overtime"));
    }
}
