/*
 * Opens the series page for a book id and checks three things. Its book grid lists the series'
 * books and a tapped one opens BookInfoActivity. A download ends with a single alert once the
 * server records the file. A comment posted with stars appears in the list and in the store. open
 * is static and package-visible, and the comment test reuses click and latestAlert from
 * BookInfoActivityTest.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.GridView;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookSeriesInfoActivityTest extends AppTestBase {

    /**
     * Passes the id as the "book_id" extra and returns only once the series grid has filled, so
     * callers can read the grid at once.
     */
    static BookSeriesInfoActivity open(int bookId) throws Exception {
        Intent intent = new Intent().putExtra("book_id", bookId);
        final BookSeriesInfoActivity activity = Robolectric.buildActivity(BookSeriesInfoActivity.class, intent).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.gv_books);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        return activity;
    }

    @Test
    public void seriesPageListsItsBooksAndOpensOne() throws Exception {
        BookSeriesInfoActivity activity = open(3);
        GridView grid = (GridView) activity.findViewById(R.id.gv_books);
        assertEquals(2, grid.getAdapter().getCount());
        // Builds the second cell straight from the adapter, so the text check does not rely on the
        // grid having laid out its children.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertTrue(showsText(cell, "十万个为什么·动物篇"));
        assertTrue(showsText(activity.getWindow().getDecorView(), "十万个为什么"));

        grid.performItemClick(cell, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), next.getComponent().getClassName());
        // Series 3 holds two books, and tapping the second starts BookInfoActivity with book id 5.
        assertEquals(5, next.getIntExtra("book_id", -1));
    }

    @Test
    public void seriesDownloadEndsOnceWithTheFile() throws Exception {
        logIn(1, "13800000001");
        BookSeriesInfoActivity activity = open(3);
        Button download = null;
        // The download button is found by its "下载" label among the five function buttons; if none
        // carries it, download stays null and the click below throws.
        for (int id : new int[] { R.id.btn_func_1, R.id.btn_func_2, R.id.btn_func_3, R.id.btn_func_4, R.id.btn_func_5 }) {
            Button b = (Button) activity.findViewById(id);
            if ("下载".equals(b.getText().toString())) {
                download = b;
            }
        }
        download.performClick();
        // Waits for both the server's download record and an alert without a colon; per the note
        // below, that alert is the one that ends the download, not a progress tick.
        waitFor(() -> server.getStore().list("downloads").size() == 1 && !BookInfoActivityTest.latestAlert().contains(":"));
        // Progress ticks are no ends: one alert, the one that tells the file is there.
        int alerts = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            alerts += d instanceof AlertDialog ? 1 : 0;
        }
        assertEquals(1, alerts);
        assertEquals("已下载完毕！可以离线观看！", BookInfoActivityTest.latestAlert());
        // After the download the button ends disabled.
        assertFalse(download.isEnabled());
    }

    @Test
    public void seriesCommentIsPostedAndListed() throws Exception {
        logIn(1, "13800000001");
        BookSeriesInfoActivity activity = open(3);
        final ListView list = (ListView) activity.findViewById(R.id.lv_comments);
        // Taps input first to open the comment box, before the text, star and send controls are
        // used.
        BookInfoActivityTest.click(activity, R.id.input);
        ((EditText) activity.findViewById(R.id.input_comment)).setText("整套都好看");
        BookInfoActivityTest.click(activity, R.id.rb_star_5);
        BookInfoActivityTest.click(activity, R.id.btn_send);
        assertEquals("评论成功", BookInfoActivityTest.latestAlert());
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(showsText(list.getAdapter().getView(0, null, list), "整套都好看"));
        // The new comment is the third stored one, at index 2, and carries the five stars chosen.
        assertEquals(5, server.getStore().list("comments").get(2).get("stars").getAsInt());
    }
}
