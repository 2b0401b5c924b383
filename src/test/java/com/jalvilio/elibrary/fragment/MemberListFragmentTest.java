/*
 * Robolectric test of the member detail screen's pages of dynamics, following and fans for member
 * 2, viewed as member 1. list() polls until the pager has an adapter and the chosen page's member
 * list holds rows, and then returns that list. click() builds a row through the list's adapter and
 * clicks it, then reads the Intent that was started from the application's shadow.
 */
package com.jalvilio.elibrary.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.activity.MemberDetailActivity;
import com.jalvilio.elibrary.activity.PostInfoActivity;
import com.jalvilio.elibrary.classes.BBSPost;
import com.jalvilio.elibrary.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MemberListFragmentTest extends AppTestBase {

    /** The list of the profile's page, once it holds rows. */
    private static ListView list(final MemberDetailActivity activity, final int page) throws Exception {
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.view_page);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The pager has no adapter until the screen has set it up.
                if (pager.getAdapter() == null) {
                    return false;
                }
                // The page is selected before its fragment's view is read.
                pager.setCurrentItem(page);
                MemberDetailActivity.TabsAdapter tabs = (MemberDetailActivity.TabsAdapter) pager.getAdapter();
                ListView lv = (ListView) tabs.getItem(page).getView().findViewById(R.id.lv_member);
                return lv.getAdapter().getCount() > 0;
            }
        });
        MemberDetailActivity.TabsAdapter tabs = (MemberDetailActivity.TabsAdapter) pager.getAdapter();
        return (ListView) tabs.getItem(page).getView().findViewById(R.id.lv_member);
    }

    private static Intent click(ListView lv, int position) {
        // A fresh row view is built with getView and passed as the clicked view; the position
        // doubles as the row id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void dynamicsFollowingAndFansOpenTheirPostOrMember() throws Exception {
        logIn(1, "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class);
        intent.putExtra("friend_id", 2);
        MemberDetailActivity activity = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();

        // The second dynamics row opens a post, and the store record for that post must belong to
        // member 2.
        Intent post = click(list(activity, 0), 1);
        assertEquals(PostInfoActivity.class.getName(), post.getComponent().getClassName());
        int id = ((BBSPost) post.getSerializableExtra("post")).getId();
        assertEquals(2, Store.i(server.getStore().byId("posts", "id", id), "mid"));

        // The first row of the following page is member 1 and of the fans page member 3; the
        // default of -1 makes a missing extra fail.
        assertEquals(1, click(list(activity, 1), 0).getIntExtra("friend_id", -1));
        assertEquals(3, click(list(activity, 2), 0).getIntExtra("friend_id", -1));
    }
}
