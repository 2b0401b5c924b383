/*
 * Checks that post 5's owner, member 2, sees who signed up and when, and that tapping a sign-up
 * opens that member's detail page with the member's id as friend_id.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.widget.ListView;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostBaomingActivityTest extends AppTestBase {

    @Test
    public void theOwnerSeesWhoSignedUp() throws Exception {
        logIn(2, "13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostBaomingActivity.class).putExtra("post_id", 5);
        PostBaomingActivity activity = Robolectric.buildActivity(PostBaomingActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_listview);
        waitFor(() -> showsText(list, "李小明"));
        assertTrue(showsText(list, "报名时间:2024-02-25 10:00"));

        // tapItem comes from MallTestBase; row 0 is member 1's sign-up, so friend_id is 1.
        MallTestBase.tapItem(list, 0);
        Intent member = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(1, member.getIntExtra("friend_id", 0));
    }
}
