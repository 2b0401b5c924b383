/*
 * Checks the settings screen: the version label, a cache size computed from files in the books
 * folder and cleared on click, which screen each row opens with and without a login, and the
 * update check. For an update, the stub server's version record is raised; confirming the dialog
 * starts a download, and the test inspects the install intent that follows.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.model.BookModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestBase {

    /**
     * Each call consumes the recorded start, so successive calls see each row's own target.
     */
    private static String opened(SettingActivity activity, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowVersionClearCacheAndOpenTheirScreens() throws Exception {
        logIn(1, "13800000001");
        // 2048 bytes is 2 × 1024, which the cache label shows as 2KB.
        try (FileOutputStream out = new FileOutputStream(new File(BookModel.getInstance().PATH_DOCUMENT_BOOKS, "a.epub"))) {
            out.write(new byte[2048]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("当前版本号：1.0", text(activity, R.id.tv_version));
        assertEquals("清除缓存 (2KB)", text(activity, R.id.tv_cache));
        activity.findViewById(R.id.tv_cache).performClick();
        assertEquals("清除缓存 (0KB)", text(activity, R.id.tv_cache));

        // Logged in, each row opens its own screen.
        assertEquals(BindActivity.class.getName(), opened(activity, R.id.tv_bind));
        assertEquals(ModifyActivity.class.getName(), opened(activity, R.id.tv_modify));
        assertEquals(AboutActivity.class.getName(), opened(activity, R.id.tv_about));
    }

    @Test
    public void bindAndModifyAskForALogin() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no login, both rows send the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), opened(activity, R.id.tv_bind));
        assertEquals(LoginActivity.class.getName(), opened(activity, R.id.tv_modify));
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Raising versionCode to 2 makes the server offer version 1.1 as newer than the running
        // app.
        server.getStore().object("version").addProperty("versionCode", 2);
        server.getStore().object("version").addProperty("versionName", "1.1");
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_update).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("有新的版本：1.1"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final ShadowActivity shadow = shadowOf(activity);
        // The download runs in the background; peek leaves the intent in place so
        // getNextStartedActivity can still take it.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent install = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // This MIME type makes the intent one that the package installer handles.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(BookModel.getInstance().PATH_DOCUMENT_UPDATE, "elibrary.apk"), apk);
        // The test expects exactly 219 bytes, so a partial download fails it.
        assertEquals(219, apk.length());
    }

    @Test
    public void noNewerVersionSaysSo() throws Exception {
        // With the version record unchanged, no update is offered.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_update).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("当前已是最新版本!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
