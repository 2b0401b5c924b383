/*
 * Tests the main screen's tabs and startup work against the stub server. The tab host and the view
 * pager stay in step: changing the pager page moves the tab, and back from another tab returns
 * both to the mall. At startup the screen sets the personal tab's red dot from unread notices and
 * messages, and offers an update when the server's versionCode is higher. A saved login that the
 * server does not know is cleared, and the member is sent to login in a new, cleared task.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.view.View;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RSPLogin;
import com.jalvilio.elibrary.model.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void redDotsFollowTheServerOnEachPageChangeAndBackReturnsToTheMall() throws Exception {
        logIn(1, "13800000001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // Robolectric's TabHost keeps the four tab views as its last children.
        final View personalDot = tabs.getChildAt(tabs.getChildCount() - 1).findViewById(R.id.tv_red);
        // Member 1 has unread items in the store, so the dot shows at first.
        waitFor(() -> personalDot.getVisibility() == View.VISIBLE);

        // Marks every notice and message read while holding the store's monitor, so the red dot
        // has nothing left to show.
        synchronized (server.getStore()) {
            for (JsonObject n : server.getStore().list("notifies")) {
                n.addProperty("read", 1);
            }
            for (JsonObject n : server.getStore().list("messages")) {
                n.addProperty("read", 1);
            }
        }
        // The page change asks the server again, and this time it finds nothing unread.
        pager.setCurrentItem(2);
        assertEquals(2, tabs.getCurrentTab());
        waitFor(() -> personalDot.getVisibility() == View.GONE);

        // From tab 2, back does not finish the screen but returns to tab 0 and page 0.
        activity.onBackPressed();
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void launcherShowsTheMallHomeAndEachTab() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        final View pager = activity.findViewById(R.id.view_pager);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return showsText(pager, "小王子");
            }
        });

        FragmentTabHost tabs = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        // The donate tab needs a login: the login screen opens over it.
        tabs.setCurrentTab(1);
        // The login screen is only recorded as started; the donate grid underneath is still shown.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.gv_mys).isShown());

        // Tab 2 needs no login and shows its followed option directly.
        tabs.setCurrentTab(2);
        assertTrue(activity.findViewById(R.id.rb_followed).isShown());

        tabs.setCurrentTab(3);
        // Without a login the personal page shows its login prompt.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return showsText(pager, "请登录");
            }
        });
    }

    @Test
    public void startupOffersANewerVersion() throws Exception {
        // Setting versionCode to 2 in the store makes the startup check treat the server's version
        // as newer and show the dialog.
        server.getStore().object("version").addProperty("versionCode", 2);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("有新的版本："));
    }

    @Test
    public void expiredLoginLogsOutAndOpensLogin() throws Exception {
        // A saved login for mid 999, which the store does not hold, stands for a login the server
        // no longer knows.
        RSPLogin gone = new RSPLogin();
        gone.setMid(999);
        UserData.getInstance().setUserData(gone);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Only these two flags are checked, by masking, so other flags on the Intent do not fail
        // the test.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, login.getFlags() & newTask);
        assertFalse(UserData.getInstance().isHasLogin());
    }
}
