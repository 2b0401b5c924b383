/*
 * Robolectric tests of the main activity's personal tab, which is tab index 3. openTab builds the
 * activity, selects the tab and keeps the PersonalFragment's view in page. click() runs the main
 * looper and then taps a row, returning the next started Intent. The tests cover a manager's rows
 * and pull-to-refresh, logout, and the rows that ask for a login. The static helpers page and
 * pullDown are also used by DonateFragmentTest.
 */
package com.jalvilio.elibrary.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.activity.FeedbackActivity;
import com.jalvilio.elibrary.activity.JifenMallActivity;
import com.jalvilio.elibrary.activity.LevelActivity;
import com.jalvilio.elibrary.activity.LoginActivity;
import com.jalvilio.elibrary.activity.MainActivity;
import com.jalvilio.elibrary.activity.MyNotifysActivity;
import com.jalvilio.elibrary.activity.SettingActivity;
import com.jalvilio.elibrary.activity.StdReadMemberActivity;
import com.jalvilio.elibrary.bean.RSPMemberShow;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.util.Const;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalFragmentTest extends AppTestBase {

    private MainActivity main;
    private View page;

    /** Opens the app on the personal tab and waits until it shows the text. */
    private void openTab(final String shown) throws Exception {
        // Any login must happen before this, as the activity reads the member when built.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        page = page(main, PersonalFragment.class);
        waitFor(() -> showsText(page, shown));
    }

    /** The view of the app's page of that class (several pages share view ids). */
    public static View page(MainActivity main, Class<?> fragment) {
        // Finds the first fragment of the class among those the support manager holds and returns
        // its view; null if none, or if its view is not made yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private Intent click(int id) {
        // Running queued main-looper work first makes the tap act on the page's current state.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private String opens(int id) {
        return click(id).getComponent().getClassName();
    }

    /** Pulls the page down as the user's finger would: the refresh listener, then its 500 ms delay. */
    static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // Reads the layout's private listener by reflection and calls it directly, as no drag
        // gesture is simulated.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Runs 500 ms of main-looper time so the work the refresh posts with a delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void managerCardRowsAndPullToRefresh() throws Exception {
        logIn(2, "13800000002");
        openTab("王老师");
        // Each expected text is used as the failure message, so a failure names the missing one.
        for (String text : new String[] {"等级：举人", "下一等级：进士", "600分", "0虫豆"}) {
            assertEquals(text, true, showsText(page, text));
        }
        // The check row is shown for member 2, a manager, and opens the reading-members screen.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_check).getVisibility());

        assertEquals(Const.BOOKS_TYPE_FAVORITES, click(R.id.layout_favorites).getIntExtra("books_type", 0));
        // The user-info row opens member 2's own details.
        assertEquals(2, click(R.id.layout_userinfo).getIntExtra("friend_id", 0));
        Intent level = click(R.id.layout_level);
        assertEquals(LevelActivity.class.getName(), level.getComponent().getClassName());
        assertEquals("王老师", ((RSPMemberShow) level.getSerializableExtra("member_show")).getNick());
        assertEquals(JifenMallActivity.class.getName(), opens(R.id.layout_point));
        assertEquals(MyNotifysActivity.class.getName(), opens(R.id.layout_messages));
        assertEquals(StdReadMemberActivity.class.getName(), opens(R.id.tv_check));

        synchronized (server.getStore()) {
            // Only the nick changes in the store; the page must show it after the pull-down.
            server.getStore().member(2).addProperty("nick", "王校长");
        }
        pullDown((SwipeRefreshLayout) page.findViewById(R.id.view_refresh));
        waitFor(() -> showsText(page, "王校长"));
    }

    @Test
    public void logoutAfterConfirmShowsTheLoggedOutTabs() throws Exception {
        logIn(1, "13800000001");
        openTab("小明");
        // Member 1 has a new-follower dot, no check row and a rank text starting with 第.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_red2).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_check).getVisibility());
        TextView rank = (TextView) page.findViewById(R.id.tv_times_sub);
        assertTrue(rank.getText().toString().startsWith("第"));

        page.findViewById(R.id.tv_logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirms the logout dialog; the looper run lets the logout finish before the checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserData.getInstance().isHasLogin());
        assertEquals("请登录", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        // Logout clears the rank text, hides the dot and turns the logout row into a login link.
        assertEquals("", rank.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_red2).getVisibility());
        assertEquals("登录", ((TextView) page.findViewById(R.id.tv_logout)).getText().toString());

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        final View mall = page(main, BookMallFragment.class);
        waitFor(() -> showsText(mall, "书城"));
    }

    @Test
    public void rowsAskForALoginExceptSettingAndFeedback() throws Exception {
        // Opened without a login, the page shows the logged-out name.
        openTab("请登录");
        // Each of these rows, the login link included, opens the login screen while logged out;
        // only the settings and feedback rows open their own screens.
        for (int row : new int[] {R.id.layout_favorites, R.id.layout_purchase, R.id.layout_download,
                R.id.layout_history, R.id.layout_userinfo, R.id.layout_level, R.id.layout_signin,
                R.id.layout_point, R.id.layout_balance, R.id.layout_times, R.id.layout_messages, R.id.tv_logout}) {
            assertEquals(LoginActivity.class.getName(), opens(row));
        }
        assertEquals(SettingActivity.class.getName(), opens(R.id.layout_setting));
        assertEquals(FeedbackActivity.class.getName(), opens(R.id.layout_feedback));
    }
}
