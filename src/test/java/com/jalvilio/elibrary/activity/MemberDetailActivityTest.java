/*
 * Tests the member profile screen, opened with a friend_id extra, against the stub server with
 * member 1 logged in. A follow goes through a confirmation dialog and is checked both on the
 * button and in member 1's follows array. An unfollow also disables the message button. Member 1's
 * own profile hides the follow button and offers the edit screen instead, and a missing member
 * shows a toast. A follow tap made before the profile loads must change nothing. open and
 * waitForText keep each test to building a screen and waiting for text anywhere in its window.
 */
package com.jalvilio.elibrary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.TextView;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberDetailActivityTest extends AppTestBase {

    /**
     * Builds a new activity on each call, so a test can hold several profiles at once.
     */
    private static MemberDetailActivity open(int friendId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class);
        intent.putExtra("friend_id", friendId);
        return Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
    }

    private static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Searches the whole decor view, so text in any part of the screen counts.
                return showsText(activity.getWindow().getDecorView(), text);
            }
        });
    }

    @Test
    public void followingAMemberShowsInMyFollowingList() throws Exception {
        logIn(1, "13800000001");
        MemberDetailActivity activity = open(2);
        waitForText(activity, "王老师");
        Button focus = (Button) activity.findViewById(R.id.btn_focus);
        // Member 1 does not follow member 2 yet, so the button offers to follow.
        assertEquals("关注", focus.getText().toString());

        focus.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog appears after the server answers, but the button text only changes once its
        // positive button is pressed and the looper runs.
        assertEquals("关注成功", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已关注", focus.getText().toString());
        // The follow must also be saved on the server, in member 1's follows array.
        assertTrue(Store.contains(server.getStore().member(1).getAsJsonArray("follows"), 2));

        final MemberDetailActivity mine = open(1);
        waitForText(mine, "王老师");
        TabLayout tabs = (TabLayout) mine.findViewById(R.id.tab_layout);
        // Tab 1 on member 1's own profile counts 2: member 3, followed from the start, plus member
        // 2, followed just now.
        assertEquals("2", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void aTapOnFollowBeforeTheMemberArrivesSendsNothing() throws Exception {
        logIn(1, "13800000001");
        // The latch is set before the screen is built and counted down only after the tap, so the
        // tap comes before the profile's answer.
        answersHeld = new CountDownLatch(1);
        MemberDetailActivity friend = open(3);
        friend.findViewById(R.id.btn_focus).performClick();
        answersHeld.countDown();
        // Member 3 is followed from the start, so still seeing the followed label shows the early
        // tap did not unfollow.
        waitForText(friend, "已关注");
        // Called before the store check so that requests still under way are answered first.
        answerRequestsUnderWay();
        assertTrue(Store.contains(server.getStore().member(1).getAsJsonArray("follows"), 3));
    }

    @Test
    public void unfollowEditAndMissingMember() throws Exception {
        logIn(1, "13800000001");
        // Member 3 starts out followed, so the click below unfollows.
        MemberDetailActivity friend = open(3);
        waitForText(friend, "已关注");
        friend.findViewById(R.id.btn_focus).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // Confirming the dialog is what turns the button back to follow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关注", ((Button) friend.findViewById(R.id.btn_focus)).getText().toString());
        // Once the follow is gone the message button is disabled.
        assertFalse(friend.findViewById(R.id.btn_message).isEnabled());
        assertFalse(Store.contains(server.getStore().member(1).getAsJsonArray("follows"), 3));

        // My own profile has no follow or message button, but the edit screen.
        MemberDetailActivity mine = open(1);
        waitForText(mine, "小明");
        assertFalse(mine.findViewById(R.id.btn_focus).isShown());
        mine.findViewById(R.id.btn_right).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        // The edit screen is built from the recorded Intent and loads the same member's data.
        waitForText(Robolectric.buildActivity(MemberEditActivity.class, edit).setup().get(), "小明");

        // Mid 99 has no member in the store, so the screen answers with a toast instead of a
        // profile.
        open(99);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "该用户不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
