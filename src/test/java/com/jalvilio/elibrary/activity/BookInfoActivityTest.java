package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookInfoActivityTest extends AppTestBase {

    private static final int[] FUNC_BUTTONS = { R.id.btn_func_1, R.id.btn_func_2, R.id.btn_func_3, R.id.btn_func_4,
            R.id.btn_func_5, R.id.btn_func_6, R.id.btn_func_7, R.id.btn_func_8 };

    /** Opens a book's page as the book lists do and waits for its details. */
    static BookInfoActivity open(int bookId) throws Exception {
        Intent intent = new Intent().putExtra("book_id", bookId);
        final BookInfoActivity activity = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_name)).getText().length() > 0);
        return activity;
    }

    /** The shown action button with this text. */
    static Button button(BookInfoActivity activity, String text) {
        for (int id : FUNC_BUTTONS) {
            Button b = (Button) activity.findViewById(id);
            if (b.getVisibility() == View.VISIBLE && text.equals(b.getText().toString())) {
                return b;
            }
        }
        return null;
    }

    static String latestAlert() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void bookPageShowsTheDetailsAndTheActions() throws Exception {
        BookInfoActivity activity = open(1);
        View root = activity.getWindow().getDecorView();
        assertTrue(showsText(root, "小王子"));
        assertTrue(showsText(root, "作者：圣埃克苏佩里"));
        assertTrue(showsText(root, "阅读量：320"));
        assertTrue(showsText(root, "第一章\n第二章"));
        assertTrue(activity.findViewById(R.id.rb_book_star_5).isSelected());
        for (String action : new String[] { "阅读", "收藏", "捐书", "下载", "分享" }) {
            assertNotNull(action, button(activity, action));
        }
        // A priced book not bought: purchase and trial instead of read and download.
        BookInfoActivity priced = open(2);
        assertNotNull(button(priced, "购买"));
        assertNotNull(button(priced, "试读"));
        assertEquals(null, button(priced, "阅读"));
    }

    @Test
    public void favoriteAddsTheBookToTheMembersFavorites() throws Exception {
        logIn(1, "13800000001");
        BookInfoActivity activity = open(1);
        button(activity, "收藏").performClick();
        assertEquals("收藏成功", latestAlert());
        assertEquals(1, server.getStore().list("favorites").size());
        assertEquals(1, server.getStore().list("favorites").get(0).get("book").getAsInt());
    }
}
