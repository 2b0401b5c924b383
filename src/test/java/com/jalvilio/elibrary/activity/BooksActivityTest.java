package com.jalvilio.elibrary.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.Book;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class BooksActivityTest extends AppTestBase {

    /** Replaces the store's list with these entries (mid, book, time each). */
    private void seed(String list, Object... entries) {
        JsonArray array = new JsonArray();
        for (int i = 0; i < entries.length; i += 3) {
            array.add(entry((Integer) entries[i], (Integer) entries[i + 1], (String) entries[i + 2]));
        }
        server.getStore().root().add(list, array);
    }

    private static JsonObject entry(int mid, int book, String time) {
        JsonObject entry = new JsonObject();
        entry.addProperty("mid", mid);
        entry.addProperty("book", book);
        entry.addProperty("time", time);
        return entry;
    }

    private GridView open(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BooksActivity.class).putExtra("books_type", type);
        BooksActivity activity = Robolectric.buildActivity(BooksActivity.class, intent).setup().get();
        return (GridView) activity.findViewById(R.id.gv_books);
    }

    private static String name(GridView grid, int position) {
        return ((Book) grid.getAdapter().getItem(position)).getName();
    }

    private static void removeFirst(GridView grid) {
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void historyShowsMyLatestReadsAndLongPressRemovesOne() throws Exception {
        seed("reads", 1, 1, "2024-03-01 10:00", 1, 7, "2024-03-02 10:00", 2, 2, "2024-03-02 11:00");
        logIn(1, "13800000001");
        final GridView grid = open(8);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("西游记", name(grid, 0));

        removeFirst(grid);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("小王子", name(grid, 0));
        assertEquals(2, server.getStore().array("reads").size());
    }
}
