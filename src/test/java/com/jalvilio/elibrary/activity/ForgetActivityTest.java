/*
 * Covers the password reset screen. askCode types a mobile number and requests a code, then reset
 * fills in the code and a new password and commits, each step waiting for its toast. The code is
 * read back from the stub server through codeSentTo, so the tests send the one the server actually
 * issued. Success is proven by logging in with the new password, and a refusal is proven by the
 * old password still working.
 */
package com.jalvilio.elibrary.activity;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.model.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.jalvilio.elibrary.activity.RegisterActivityTest.clickUntilToast;
import static com.jalvilio.elibrary.activity.RegisterActivityTest.codeSentTo;
import static com.jalvilio.elibrary.activity.RegisterActivityTest.logInAs;
import static com.jalvilio.elibrary.activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ForgetActivityTest extends AppTestBase {

    /**
     * Waiting for the sent toast means the server has stored a code before codeSentTo reads it.
     */
    private ForgetActivity askCode(String mobile) throws Exception {
        ForgetActivity activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(activity, R.id.input_mobile, mobile);
        clickUntilToast(activity, R.id.btn_verify, "验证码已发送");
        return activity;
    }

    private void reset(ForgetActivity activity, String code, String password, String toast) throws Exception {
        type(activity, R.id.input_verify, code);
        type(activity, R.id.input_pwd, password);
        clickUntilToast(activity, R.id.btn_commit, toast);
    }

    @Test
    public void codeThenNewPasswordLetsTheMemberLogIn() throws Exception {
        ForgetActivity activity = askCode("13800000001");
        reset(activity, codeSentTo(server, "13800000001"), "new654321", "密码已重置，请重新登录");

        logInAs("13800000001", "new654321");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserData.getInstance().isHasLogin());
    }

    @Test
    public void wrongCodeUnknownNumberAndEmptyFieldsAreRefused() throws Exception {
        ForgetActivity activity = askCode("13800000001");
        String code = codeSentTo(server, "13800000001");
        // Picks a code that surely differs from the real one: if the server issued 000000 the test
        // sends 111111, otherwise it sends 000000.
        reset(activity, code.equals("000000") ? "111111" : "000000", "new654321", "验证码错误");
        // A refused reset must leave the old password in place, so logging in with it still
        // succeeds.
        logInAs("13800000001", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // An unregistered number still gets the code-sent toast, but the reset is refused at
        // commit.
        reset(askCode("13911112222"), codeSentTo(server, "13911112222"), "x", "该手机号未注册");

        // A fresh screen with nothing typed in it; the toast is read right after the click with no
        // wait, so this refusal is shown before performClick returns.
        ForgetActivity empty = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        empty.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
    }
}
