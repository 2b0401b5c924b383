/*
 * Exercises the conversations and notices screen. It has a slide-and-drag list of conversations
 * with unread dots and a paged list of notices on a second tab. The first test opens a
 * conversation and deletes another, reloads by cycling the activity, then switches to notices and
 * opens one; it then logs in as another member to show that a deletion applies to one member only.
 * The second test pages the notices from the footer until nothing is left, then calls the
 * pull-down listener directly and checks that the list returns to its first page.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.Notify;
import com.jalvilio.elibrary.view.PullToRefreshView;
import com.yydcdut.sdlv.SlideAndDragListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyNotifysActivityTest extends MallTestBase {

    /**
     * Polls in 20 ms looper steps until the list holds exactly count rows, so both a page still on
     * its way and an extra page keep it waiting; the list is returned for the next step.
     */
    private static ListView notices(MyNotifysActivity activity, final int count) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.lv_notifys);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getCount() == count;
        });
        return list;
    }

    @Test
    public void conversationsOpenAndDeleteAndNoticesShowWithTheirDots() throws Exception {
        logIn(1, "13800000001");
        ActivityController<MyNotifysActivity> controller = Robolectric.buildActivity(MyNotifysActivity.class).setup();
        MyNotifysActivity activity = controller.get();
        final SlideAndDragListView conversations = (SlideAndDragListView) activity.findViewById(R.id.lv_messages);
        // Member 1 starts with two conversations here, and both tab dots are shown.
        waitFor(() -> conversations.getCount() == 2);
        assertTrue(activity.findViewById(R.id.red_1).isShown());
        assertTrue(activity.findViewById(R.id.red_2).isShown());
        assertTrue(showsText(conversations.getChildAt(1), "王老师"));
        assertTrue(conversations.getChildAt(1).findViewById(R.id.tv_red).isShown());

        tapItem(conversations, 1);
        // Row 1 is the conversation with friend 2, and opening it passes that id in "friend_id".
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("friend_id", -1));

        // The row's menu button "删除" deletes the conversation with 小红 for good.
        ViewGroup row = (ViewGroup) conversations.getChildAt(0);
        // The slide menu's delete button is the row's last child.
        row.getChildAt(row.getChildCount() - 1).performClick();
        waitFor(() -> conversations.getCount() == 1);
        // Cycling through pause, stop, restart and resume, then waiting, checks that the list
        // still holds only one conversation after the screen comes back.
        controller.pause().stop().restart().resume();
        // The reload's answer also carries the notices' dot: it must be in before the notices are opened.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && conversations.getCount() == 1
                && showsText(conversations, "王老师"));

        activity.findViewById(R.id.rb_notifys).performClick();
        // The first page of notices holds five items.
        ListView list = notices(activity, 5);
        assertTrue(showsText(list, "系统维护通知"));
        // The notices tab's dot is hidden once the tab is opened.
        assertFalse(activity.findViewById(R.id.red_2).isShown());

        tapItem(list, 0);
        // The tapped notice reaches the detail screen as a serializable Notify in the "notify"
        // extra.
        Notify notify = (Notify) shadowOf(activity).getNextStartedActivity().getSerializableExtra("notify");
        assertEquals("周日凌晨系统维护两小时。", notify.getContent());

        // A deleted conversation is gone for me alone: 小红 still has it.
        logIn(3, "13800000003");
        // A fresh screen for member 3 still lists the deleted conversation's message.
        final View theirs = Robolectric.buildActivity(MyNotifysActivity.class).setup().get().findViewById(R.id.lv_messages);
        waitFor(() -> showsText(theirs, "一起去图书馆吗？"));
    }

    @Test
    public void noticesPageToTheLastAndAPullReloadsTheFirstPage() throws Exception {
        logIn(1, "13800000001");
        MyNotifysActivity activity = Robolectric.buildActivity(MyNotifysActivity.class).setup().get();
        activity.findViewById(R.id.rb_notifys).performClick();
        PullToRefreshView footer = (PullToRefreshView) activity.findViewById(R.id.view_refresh_3);
        // The first footer pull grows the list from 5 to 7 rows; the second finds nothing more and
        // shows the all-loaded toast.
        pullFooter(footer, notices(activity, 5));
        pullFooter(footer, notices(activity, 7));
        assertEquals("已经全部加载完成", ShadowToast.getTextOfLatestToast());

        // A pull down on the list: the widget hands it to its listener once its spinner settles;
        // the screen reloads 500 ms later.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.view_refresh_1))).onRefresh();
        // Idling the screen's 500 ms delay lets the reload run, and the list drops back to the
        // first page of five.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        notices(activity, 5);
    }
}
