/*
 * Robolectric tests of the main activity's circle tab, which is tab index 2, run against the stub
 * server. openCircleTab logs member 1 in, builds the activity through a kept controller and
 * selects the tab. It then narrows the pager field from the whole ViewPager to the circle page's
 * root view, and every later lookup searches only that view. The tests cover the hot and top
 * posts, the menus and unread dots, unfollowing from a row menu, a login made after the tab
 * exists, the paging of top posts, and a lifecycle round trip.
 */
package com.jalvilio.elibrary.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.activity.MainActivity;
import com.jalvilio.elibrary.activity.PostsActivity;
import com.jalvilio.elibrary.classes.BBSMenu;
import com.jalvilio.elibrary.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CirclesFragmentTest extends AppTestBase {

    /**
     * Kept so a test can drive the activity's lifecycle after setup.
     */
    private ActivityController<MainActivity> controller;
    /**
     * First the whole ViewPager, then replaced by the circle page's root so lookups skip other
     * pages that reuse the same ids.
     */
    private View pager;

    /** Starts the app as member 1 and opens the circle tab. */
    private MainActivity openCircleTab() throws Exception {
        // The login happens before the activity is built so the tab opens as member 1.
        logIn(1, "13800000001");
        return openCircleTabAsIs();
    }

    private MainActivity openCircleTabAsIs() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        pager = activity.findViewById(R.id.view_pager);
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // This wait still searches the whole pager, because narrowing to the circle page comes
        // after it.
        waitUntilShown("最喜欢的童话");
        // The pager's other pages have views with the same ids: look only in the circle page.
        View circle = pager.findViewById(R.id.rb_circle);
        // Climbs from the circle radio button until its parent is the pager, leaving the pager's
        // direct child that holds the circle page.
        while (circle.getParent() != pager) {
            circle = (View) circle.getParent();
        }
        pager = circle;
        return activity;
    }

    private void waitUntilShown(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return showsText(pager, text);
            }
        });
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly; any view that is
     * not VISIBLE is skipped together with its subtree, and null means no match.
     */
    private static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof check in the loop condition ends the search at leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row menu's "删除" in the list and confirms, then waits for the row to leave. */
    private void unfollowByRowMenu(int list, final String row) throws Exception {
        // The first visible 删除 in the list is tapped; if none is visible, withText returns null
        // and this line throws.
        withText(pager.findViewById(list), "删除").performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要取消关注吗？", shadowOf(confirm).getMessage().toString());
        // Confirming sends the unfollow; the wait then polls until the row's text is gone from the
        // page.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !showsText(pager, row);
            }
        });
    }

    @Test
    public void theCircleTabShowsHotPostsMenusTopPostsAndDots() throws Exception {
        MainActivity activity = openCircleTab();
        waitUntilShown("周末读书会");
        // Exactly two top posts come back.
        assertEquals(2, ((ListView) pager.findViewById(R.id.lv_tops)).getAdapter().getCount());
        // A reply to my post is unread and member 2 is a new follower.
        assertTrue(pager.findViewById(R.id.tv_red).isShown());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.tv_red1).getVisibility());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.tv_red2).getVisibility());

        ((View) withText(pager, "投票").getParent()).performClick();
        Intent posts = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostsActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals(4, posts.getIntExtra("post_type", 0));
        // That menu opens the posts screen with post type 4 and menu id 3.
        assertEquals(3, ((BBSMenu) posts.getSerializableExtra("menu")).getId());

        // Coming back to the app shows what changed meanwhile.
        JsonObject top = server.getStore().byId("posts", "id", 5);
        // Post 5's title changes in the stub store only; the page must pick it up after the
        // activity is stopped, restarted and resumed and 500 ms of looper time pass.
        top.addProperty("title", "周日读书会");
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitUntilShown("周日读书会");
    }

    @Test
    public void followedPostsUnfollowByRowMenuAndMyPosts() throws Exception {
        openCircleTab();
        pager.findViewById(R.id.rb_followed).performClick();
        waitUntilShown("图书馆周六开放");
        unfollowByRowMenu(R.id.lv_followed_post, "图书馆周六开放");
        // Unfollowing removes member 1 from post 2's focus array in the store.
        assertFalse(Store.contains(server.getStore().byId("posts", "id", 2).getAsJsonArray("focus"), 1));

        // Lets the unfollow's posted work finish before switching lists.
        shadowOf(Looper.getMainLooper()).idle();
        pager.findViewById(R.id.rb_my_post).performClick();
        waitUntilShown("《小王子》读后感");
    }

    @Test
    public void followedMembersUnfollowByRowMenu() throws Exception {
        openCircleTab();
        pager.findViewById(R.id.rb_followed).performClick();
        // The followed posts' answer carries the dots too: it must be in before the members are asked for.
        waitUntilShown("图书馆周六开放");
        pager.findViewById(R.id.rb_followed_friend).performClick();
        waitUntilShown("小红");
        // Looking at the followed members clears the new-follower dot.
        assertEquals(View.GONE, pager.findViewById(R.id.tv_red2).getVisibility());
        unfollowByRowMenu(R.id.lv_followed_friend, "小红");
        // Unfollowing 小红 removes member 3 from member 1's follows.
        assertFalse(Store.contains(server.getStore().member(1).getAsJsonArray("follows"), 3));
    }

    @Test
    public void aLoginAfterTheTabWasMadeShowsTheMembersLists() throws Exception {
        // The tab is built logged out; the login comes afterwards and the followed list must still
        // load.
        openCircleTabAsIs();
        logIn(1, "13800000001");
        pager.findViewById(R.id.rb_followed).performClick();
        waitUntilShown("图书馆周六开放");
    }

    @Test
    public void moreTopPostsUntilTheLastPage() throws Exception {
        // Nine copies of post 2 with fresh ids join the two top posts already there, making 11:
        // the first page shows 10 with the more link visible, and the second brings the 11th and
        // hides the link.
        for (int n = 0; n < 9; n++) {
            JsonObject top = server.getStore().byId("posts", "id", 2).deepCopy();
            top.addProperty("id", server.getStore().nextId("posts", "id"));
            server.getStore().array("posts").add(top);
        }
        openCircleTab();
        final ListView tops = (ListView) pager.findViewById(R.id.lv_tops);
        final View more = pager.findViewById(R.id.tv_more_hot);
        waitFor(() -> tops.getAdapter().getCount() == 10 && more.getVisibility() == View.VISIBLE);
        more.performClick();
        waitFor(() -> tops.getAdapter().getCount() == 11);
        assertEquals(View.GONE, more.getVisibility());
    }
}
