/*
 * Tests the level screen. The member's level card arrives as a serialized RSPMemberShow extra, and
 * the bookworm rows load from the stub server. Adopting a bookworm sets the member's jifen_level
 * on the server and switches the screen to the adopted view. Refusals and unknown members show the
 * server's message as a toast.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RSPMemberShow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LevelActivityTest extends AppTestBase {

    /** The level page as the personal tab opens it, with member 1's card (书童, 20 of 100 points). */
    private LevelActivity open(int mid) {
        // The mobile number is the same whatever mid is given, so open(99) logs in as a member the
        // store does not hold.
        logIn(mid, "13800000001");
        RSPMemberShow show = new RSPMemberShow();
        show.setHead("/upload/head_1.png");
        show.setLevel("书童");
        show.setLevel_next("秀才");
        // The remaining points come from these two values: 100 minus 20 gives the 80 checked in
        // the first test.
        show.setJifen(20);
        show.setJifen_next(100);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), LevelActivity.class).putExtra(LevelActivity.EXTRA_MEMBER_SHOW, show);
        return Robolectric.buildActivity(LevelActivity.class, it).setup().get();
    }

    @Test
    public void showsMyLevelAndAdoptsABookworm() throws Exception {
        LevelActivity activity = open(1);
        View root = activity.findViewById(android.R.id.content);
        // This text comes from the card extra alone, so it is checked without waiting, unlike the
        // rows below.
        assertTrue(showsText(root, "距离下一等级还需80积分"));
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.container_chong);
        // The two rows come from the server, so the test waits for their count.
        waitFor(() -> rows.getChildCount() == 2);

        rows.getChildAt(1).findViewById(R.id.btn_adopt).performClick();
        waitFor(() -> activity.findViewById(R.id.iv_jing).getVisibility() == View.VISIBLE);
        // Adopting the second row sets level 2 on member 1 in the store.
        assertEquals(2, server.getStore().member(1).get("jifen_level").getAsInt());
        assertEquals(View.GONE, activity.findViewById(R.id.container_level).getVisibility());
    }

    @Test
    public void refusalsShowTheServersMessage() throws Exception {
        LevelActivity activity = open(1);
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.container_chong);
        waitFor(() -> rows.getChildCount() == 2);
        // The second level is removed after the rows are shown, so the adopt request names a
        // bookworm the server no longer has.
        server.getStore().array("jifenLevels").remove(1);
        rows.getChildAt(1).findViewById(R.id.btn_adopt).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有这个书虫", ShadowToast.getTextOfLatestToast());

        // A member the server no longer knows.
        ShadowToast.reset();
        open(99);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
