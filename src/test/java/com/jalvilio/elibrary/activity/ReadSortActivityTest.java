/*
 * Checks the reading leaderboard for a logged-in member. The header shows the member's nickname
 * with rank and minutes, and pulling up the footer loads more rows until the server has none left.
 * pullUp calls the footer listener directly through reflection instead of dragging the view.
 */
package com.jalvilio.elibrary.activity;

import android.widget.TextView;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

public class ReadSortActivityTest extends AppTestBase {

    private static String text(ReadSortActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What pulling the list up past its end does: the footer's listener is called. */
    static void pullUp(PullToRefreshView view) throws Exception {
        // Reads the private listener field; if that field is renamed, this throws
        // NoSuchFieldException.
        Field f = PullToRefreshView.class.getDeclaredField("mOnFooterRefreshListener");
        f.setAccessible(true);
        ((PullToRefreshView.OnFooterRefreshListener) f.get(view)).onFooterRefresh(view);
    }

    @Test
    public void showsTheLeaderboardWithMyRank() throws Exception {
        logIn(2, "13800000002");
        ReadSortActivity activity = Robolectric.buildActivity(ReadSortActivity.class).setup().get();
        // The first page of rows has arrived once a known name is listed.
        waitFor(() -> showsText(activity.findViewById(R.id.lv_readsorts), "小红"));
        assertEquals("王老师 第3名", text(activity, R.id.tv_nick));
        assertEquals("300分钟", text(activity, R.id.tv_times));
    }

    @Test
    public void myRankOnALaterPageCountsTheEarlierPagesAndTheLastPageEndsPaging() throws Exception {
        logIn(1, "13800000001");
        ReadSortActivity activity = Robolectric.buildActivity(ReadSortActivity.class).setup().get();
        PullToRefreshView refresh = (PullToRefreshView) activity.findViewById(R.id.view_refresh);
        waitFor(() -> showsText(activity.findViewById(R.id.lv_readsorts), "小红"));
        pullUp(refresh);
        // Member 1 is not on the first page, so the header stays empty until the second page is
        // loaded.
        waitFor(() -> text(activity, R.id.tv_nick).length() > 0);
        // Rank 7 sits on the second page, so the rank counts the rows of the first page too; the
        // adapter then holds 8 rows.
        assertEquals("小明 第7名", text(activity, R.id.tv_nick));
        assertEquals(8, ((android.widget.ListView) activity.findViewById(R.id.lv_readsorts)).getAdapter().getCount());
        pullUp(refresh);
        // After the last page, another pull fetches nothing and the screen toasts instead.
        assertEquals("已经全部加载完成", ShadowToast.getTextOfLatestToast());
    }
}
