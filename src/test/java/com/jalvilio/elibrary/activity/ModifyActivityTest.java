/*
 * Checks the change-password screen. change() logs member 1 in, opens a fresh screen, types the
 * old and new passwords, and clicks commit until the given toast shows. A successful change is
 * proven by logging in again with the new password. Refused changes leave the stored password as
 * it was.
 */
package com.jalvilio.elibrary.activity;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.model.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.jalvilio.elibrary.activity.RegisterActivityTest.clickUntilToast;
import static com.jalvilio.elibrary.activity.RegisterActivityTest.logInAs;
import static com.jalvilio.elibrary.activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ModifyActivityTest extends AppTestBase {

    private ModifyActivity change(String old, String newpwd, String toast) throws Exception {
        logIn(1, "13800000001");
        ModifyActivity activity = Robolectric.buildActivity(ModifyActivity.class).setup().get();
        type(activity, R.id.input_old, old);
        type(activity, R.id.input_new, newpwd);
        clickUntilToast(activity, R.id.btn_commit, toast);
        return activity;
    }

    @Test
    public void rightOldPasswordChangesIt() throws Exception {
        change("123456", "abc999", "密码修改成功");
        // Clearing the login flag before logInAs makes the next checks depend on the new login
        // alone.
        UserData.getInstance().setHasLogin(false);

        logInAs("13800000001", "abc999");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserData.getInstance().isHasLogin());
    }

    @Test
    public void wrongOldPasswordAndEmptyFieldsAreRefused() throws Exception {
        change("654321", "abc999", "旧密码错误");
        assertEquals("123456", server.getStore().member(1).get("password").getAsString());

        // Each call logs in again and builds a new screen, so these checks do not carry input over
        // from the earlier ones.
        change("", "abc999", "请输入旧密码！");
        change("123456", "", "新密码不能为空！");
    }
}
