/*
 * Drives the login screen against the stub server. typeAndLogin builds a fresh screen, fills in
 * account and password and clicks login without waiting, so each test waits for the outcome it
 * expects. Success finishes the screen, marks UserData as logged in and shows the success toast. A
 * wrong password, empty fields and an unreachable server each leave the member logged out with
 * their own toast. One test also checks that a login refreshes the tabs of a MainActivity that is
 * already open.
 */
package com.jalvilio.elibrary.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.fragment.BookMallFragment;
import com.jalvilio.elibrary.fragment.PersonalFragment;
import com.jalvilio.elibrary.model.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.jalvilio.elibrary.fragment.PersonalFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestBase {

    /**
     * Returns as soon as the click is made, since the server's answer only arrives later.
     */
    private LoginActivity typeAndLogin(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_account)).setText(account);
        ((EditText) activity.findViewById(R.id.input_pwd)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordLogsTheMemberIn() throws Exception {
        final LoginActivity activity = typeAndLogin("13800000001", "123456");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(UserData.getInstance().isHasLogin());
        assertEquals(1, UserData.getInstance().getMid());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginReloadsTheMallDonateAndPersonalTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Tab 3 is the personal tab; opened before login, it shows the login prompt.
        tabs.setCurrentTab(3);
        final View personal = page(main, PersonalFragment.class);
        waitFor(() -> showsText(personal, "请登录"));

        final LoginActivity login = typeAndLogin("13800000001", "123456");
        // The personal page, already shown, updates in place once the login answers.
        waitFor(() -> login.isFinishing() && showsText(personal, "小明"));
        // Tab 1 now lists the logged-in member's books instead of sending them to login.
        tabs.setCurrentTab(1);
        waitFor(() -> showsText(main.findViewById(R.id.gv_mys), "十万个为什么"));
        // The mall tab also reloads and shows the library of the logged-in member.
        tabs.setCurrentTab(0);
        final View mall = page(main, BookMallFragment.class);
        waitFor(() -> showsText(mall, "西湖实验学校图书馆"));
    }

    @Test
    public void wrongPasswordShowsTheRefusal() throws Exception {
        final LoginActivity activity = typeAndLogin("13800000001", "wrong");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(UserData.getInstance().isHasLogin());
    }

    @Test
    public void emptyFieldsSendNothing() {
        typeAndLogin("", "");
        // Empty fields are refused before any request, so the toast is read with no wait.
        assertEquals("用户或密码不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerShowsTheNetworkError() throws Exception {
        // With the server stopped the request cannot connect, and the screen reports a network
        // failure.
        server.stop();
        typeAndLogin("13800000001", "123456");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(UserData.getInstance().isHasLogin());
    }
}
