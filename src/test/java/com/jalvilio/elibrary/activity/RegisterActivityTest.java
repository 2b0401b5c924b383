/*
 * Runs sign-up against the stub server. askCode types a number and waits for the code-sent toast,
 * codeSentTo reads the code the server logged, and fillAndRegister completes the form and waits
 * for a given toast. The tests cover a registration followed by a real login, the 60-second resend
 * countdown, refusal of a wrong code or an already registered number, and local checks that stop
 * bad input before any code is requested.
 */
package com.jalvilio.elibrary.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestBase {

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then waits until the screen has toasted the given text. */
    static void clickUntilToast(Activity activity, int id, final String toast) throws Exception {
        // Clearing the last toast stops an identical toast from an earlier step from ending the
        // wait at once.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // Only the exact expected text ends the wait; any other toast keeps it polling.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code the stub server last sent (wrote to its log) for the number. */
    static String codeSentTo(StubServer server, String mobile) {
        String code = null;
        // Each matching entry overwrites the last, so the newest code for the number wins; the
        // result is null if none was sent.
        for (JsonObject c : server.getStore().list("codes")) {
            if (mobile.equals(c.get("mobile").getAsString())) {
                code = c.get("code").getAsString();
            }
        }
        return code;
    }

    /** Logs in through the login screen as the user would. */
    static void logInAs(String mobile, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_account, mobile);
        type(login, R.id.input_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        // Waits for both a toast and the end of the progress state, so the login result has been
        // applied before anything is asserted.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !login.isProgressing());
    }

    private RegisterActivity askCode(String mobile) throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.input_mobile, mobile);
        clickUntilToast(activity, R.id.btn_verify, "验证码已发送");
        return activity;
    }

    private void fillAndRegister(RegisterActivity activity, String code, String toast) throws Exception {
        // Student number and password are the same on every call; only the mobile number and the
        // code vary.
        type(activity, R.id.input_account, "2024001");
        type(activity, R.id.input_verify, code);
        type(activity, R.id.input_pwd, "pw2024");
        clickUntilToast(activity, R.id.btn_register, toast);
    }

    @Test
    public void newMemberRegistersWithTheSmsCodeAndLogsIn() throws Exception {
        RegisterActivity activity = askCode("13900000009");
        fillAndRegister(activity, codeSentTo(server, "13900000009"), "注册成功");

        logInAs("13900000009", "pw2024");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserData.getInstance().isHasLogin());
        assertEquals("13900000009", UserData.getInstance().getMobile());
    }

    @Test
    public void codeButtonCountsDownAMinute() throws Exception {
        Button verify = (Button) askCode("13900000009").findViewById(R.id.btn_verify);
        // Right after sending, the button shows 60 and is disabled.
        assertEquals("重新发送(60)", verify.getText().toString());
        assertFalse(verify.isEnabled());
        // 61 seconds of looper time let all 60 one-second ticks run, which restores the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", verify.getText().toString());
        assertTrue(verify.isEnabled());
    }

    @Test
    public void wrongCodeOrTakenNumberIsRefused() throws Exception {
        RegisterActivity activity = askCode("13900000009");
        // Picks a code that cannot match the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        fillAndRegister(activity, "000000".equals(codeSentTo(server, "13900000009")) ? "111111" : "000000", "验证码错误");
        // A refused code creates no member.
        assertNull(server.getStore().memberByMobile("13900000009"));

        // 13800000001 already belongs to a member, so a correct code is still refused.
        fillAndRegister(askCode("13800000001"), codeSentTo(server, "13800000001"), "该手机号已注册");
    }

    @Test
    public void badNumberAndEmptyFieldsSendNothing() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A five-digit number fails the local format check, and no request is made.
        type(activity, R.id.input_mobile, "12345");
        activity.findViewById(R.id.btn_verify).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        // Toasts and fields line up by index: each click reports the first empty field, then that
        // field is filled so the next click reaches the next check.
        String[] toasts = {"请输入学号！", "请输入手机号！", "请输入验证码！", "密码不能为空！"};
        int[] fields = {R.id.input_account, R.id.input_mobile, R.id.input_verify, R.id.input_pwd};
        // Clearing the mobile makes it the second empty field after the account is filled.
        type(activity, R.id.input_mobile, "");
        for (int k = 0; k < fields.length; k++) {
            // Runs queued main-thread work so the latest toast belongs to this click.
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.btn_register).performClick();
            assertEquals(toasts[k], ShadowToast.getTextOfLatestToast());
            type(activity, fields[k], "13900000009");
        }
        // An empty code log shows the server never received a send request.
        assertTrue(server.getStore().list("codes").isEmpty());
    }
}
