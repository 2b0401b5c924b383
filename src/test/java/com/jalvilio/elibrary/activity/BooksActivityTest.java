/*
 * Tests the member's book lists that BooksActivity opens from a "books_type" extra: reading
 * history, favorites, downloads and donations. seed replaces a store list with entries of member
 * id, book id and time before the screen opens, so the grid shows the logged-in member's seeded
 * rows. A long press followed by the positive button removes an entry on the server and from the
 * grid. Donations offer no long press, a missing type ends the screen, and a list opened while
 * signed out asks for login.
 */
package com.jalvilio.elibrary.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.Book;
import com.jalvilio.elibrary.util.Const;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BooksActivityTest extends AppTestBase {

    /** Replaces the store's list with these entries (mid, book, time each). */
    private void seed(String list, Object... entries) {
        JsonArray array = new JsonArray();
        for (int i = 0; i < entries.length; i += 3) {
            array.add(entry((Integer) entries[i], (Integer) entries[i + 1], (String) entries[i + 2]));
        }
        // Gson's add under an existing name replaces the old list instead of appending to it.
        server.getStore().root().add(list, array);
    }

    private static JsonObject entry(int mid, int book, String time) {
        JsonObject entry = new JsonObject();
        entry.addProperty("mid", mid);
        entry.addProperty("book", book);
        entry.addProperty("time", time);
        return entry;
    }

    private BooksActivity activity;

    /**
     * Keeps the built activity in the field and returns its grid. The intent carries only the
     * type; the member comes from an earlier logIn.
     */
    private GridView open(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BooksActivity.class).putExtra("books_type", type);
        activity = Robolectric.buildActivity(BooksActivity.class, intent).setup().get();
        return (GridView) activity.findViewById(R.id.gv_books);
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String name(GridView grid, int position) {
        return ((Book) grid.getAdapter().getItem(position)).getName();
    }

    /**
     * Calls the long-press listener directly at position 0 and then confirms, so the test does not
     * rely on touch handling.
     */
    private static void removeFirst(GridView grid) {
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void historyShowsMyLatestReadsAndLongPressRemovesOne() throws Exception {
        // Member 1 has two reads and member 2 one, so only two show. The book 7 entry has the
        // later time and is listed first.
        seed("reads", 1, 1, "2024-03-01 10:00", 1, 7, "2024-03-02 10:00", 2, 2, "2024-03-02 11:00");
        logIn(1, "13800000001");
        final GridView grid = open(Const.BOOKS_TYPE_HISTORY);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("西游记", name(grid, 0));

        removeFirst(grid);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("小王子", name(grid, 0));
        // Three seeded reads leave two in the store, which shows the removal reached the server.
        assertEquals(2, server.getStore().array("reads").size());
    }

    @Test
    public void removingAFavoriteUnfavoritesTheBook() throws Exception {
        // Empty times suffice here, since the check only needs the member and book ids.
        seed("favorites", 1, 2, "", 1, 5, "");
        logIn(1, "13800000001");
        final GridView grid = open(Const.BOOKS_TYPE_FAVORITES);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        assertEquals("确定要取消收藏吗？", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("十万个为什么·动物篇", name(grid, 0));
        assertEquals("已取消收藏", dialogMessage());
    }

    @Test
    public void theListsNeedTheirTypeAndALoginAndOnlyDonationsStay() throws Exception {
        // Built without an intent, so there is no type; the screen toasts a data error and
        // finishes.
        BooksActivity untyped = Robolectric.buildActivity(BooksActivity.class).setup().get();
        assertEquals("数据错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(untyped.isFinishing());

        // The download list opened before logIn gives the login toast.
        open(Const.BOOKS_TYPE_DOWNLOAD);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        logIn(1, "13800000001");
        GridView donated = open(Const.BOOKS_TYPE_DONATE);
        waitFor(() -> donated.getAdapter().getCount() == 1);
        // The one donation is listed but cannot be removed, since no long-press listener is set.
        assertNull(donated.getOnItemLongClickListener());
    }

    @Test
    public void removingAnEntryThatIsAlreadyGoneShowsTheRefusal() throws Exception {
        seed("downloads", 1, 1, "", 1, 2, "");
        logIn(1, "13800000001");
        final GridView grid = open(Const.BOOKS_TYPE_DOWNLOAD);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // Deleting the first download from the store leaves the grid pointing at a record the
        // server no longer has. The confirmed removal therefore gets "记录不存在", and both rows stay.
        server.getStore().array("downloads").remove(0);
        removeFirst(grid);
        waitFor(() -> "记录不存在".equals(dialogMessage()));
        assertEquals(2, grid.getAdapter().getCount());
    }
}
