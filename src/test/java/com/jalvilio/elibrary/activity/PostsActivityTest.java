/*
 * Tests the post list of one menu, opened the way the circle tab does it: post_type 4 plus a
 * BBSMenu extra, as member 1. addPost writes straight into the store's posts array, so the next
 * request the screen makes sees the new post. One test checks the list, the intent the write
 * button starts and the reload after the editor returns RESULT_OK. The other checks that paging by
 * footer pulls stops at the last page with a toast.
 */
package com.jalvilio.elibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.BBSMenu;
import com.jalvilio.elibrary.view.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PostsActivityTest extends AppTestBase {

    /** Opens a menu's posts as the circle tab does. */
    private PostsActivity openMenu(int id, String title, int type) throws Exception {
        logIn(1, "13800000001");
        BBSMenu menu = new BBSMenu();
        menu.setId(id);
        menu.setTitle(title);
        menu.setType(type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostsActivity.class)
                .putExtra("post_type", 4).putExtra("menu", menu);
        return Robolectric.buildActivity(PostsActivity.class, intent).setup().get();
    }

    private void addPost(int menu, String title) {
        JsonObject post = new JsonObject();
        // nextId gives an id unused in the posts array, so the added post does not clash with
        // seeded ones.
        post.addProperty("id", server.getStore().nextId("posts", "id"));
        post.addProperty("menu", menu);
        post.addProperty("mid", 1);
        post.addProperty("title", title);
        post.addProperty("content", title);
        // An empty backs array is added because the store's posts carry one.
        post.add("backs", new JsonArray());
        server.getStore().array("posts").add(post);
    }

    @Test
    public void aMenusPostsAndANewVoteFromThere() throws Exception {
        final PostsActivity activity = openMenu(3, "投票", 2);
        final ListView list = (ListView) activity.findViewById(R.id.lv_posts);
        // Menu 3 holds two posts in the store before anything is added.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("下学期共读哪些书", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        TextView write = (TextView) activity.findViewById(R.id.btn_right);
        assertEquals("发起", write.getText().toString());
        write.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the menu's id and type from the BBSMenu passed in.
        assertEquals(3, edit.getIntExtra("menu", 0));
        assertEquals(2, edit.getIntExtra("type", 0));

        addPost(3, "哪本书最好笑");
        // Handing RESULT_OK back from the editor makes the list reload, which brings in the post
        // added just before: 2 + 1 = 3 rows.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> showsText(list, "哪本书最好笑"));
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        // Ten posts are added to menu 2, which already has one seeded post, so there are 11 in
        // all.
        for (int n = 0; n < 10; n++) {
            addPost(2, "通知" + n);
        }
        PostsActivity activity = openMenu(2, "校园通知", 1);
        final ListView list = (ListView) activity.findViewById(R.id.lv_posts);
        // The first page shows 10 of the 11 posts.
        waitFor(() -> list.getAdapter().getCount() == 10);
        PullToRefreshView refresh = (PullToRefreshView) activity.findViewById(R.id.view_refresh);
        MallTestBase.pullFooter(refresh, list);
        // The first footer pull loads the second page, which holds the one remaining post.
        waitFor(() -> list.getAdapter().getCount() == 11);
        MallTestBase.pullFooter(refresh, list);
        // A further pull finds nothing more, so it toasts and the count stays 11.
        assertEquals("已经全部加载完成", ShadowToast.getTextOfLatestToast());
        assertEquals(11, list.getAdapter().getCount());
    }
}
