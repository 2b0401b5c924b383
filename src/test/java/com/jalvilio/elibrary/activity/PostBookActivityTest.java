/*
 * Follows picking a book as a vote option. In vote mode with the book option chosen, the post
 * editor starts PostBookActivity. A keyword search narrows the list, adding a book finishes that
 * screen with RESULT_OK, and handing that result back to the editor adds the book to its options.
 */
package com.jalvilio.elibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostBookActivityTest extends AppTestBase {

    @Test
    public void aSearchedBookBecomesAVoteOption() throws Exception {
        logIn(1, "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostEditActivity.class)
                .putExtra("menu", 3).putExtra("type", 2);
        PostEditActivity editor = Robolectric.buildActivity(PostEditActivity.class, intent).setup().get();
        editor.findViewById(R.id.rb_piao_2).performClick();
        editor.findViewById(R.id.btn_option_add).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(PostBookActivity.class.getName(), pick.getComponent().getClassName());

        PostBookActivity books = Robolectric.buildActivity(PostBookActivity.class, pick).setup().get();
        final ListView list = (ListView) books.findViewById(R.id.lv_datas);
        // Waiting for more than one row makes sure the first full load has landed, so it is not
        // mistaken for the search result below.
        waitFor(() -> list.getAdapter().getCount() > 1);
        ((EditText) books.findViewById(R.id.input_keyword)).setText("昆虫");
        books.findViewById(R.id.btn_search).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1 && showsText(list, "昆虫记"));
        list.getChildAt(0).findViewById(R.id.btn_add).performClick();
        // The add button ends the picker at once with its result set.
        assertTrue(books.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(books).getResultCode());

        // Robolectric does not pass results between activities by itself, so the picker's result
        // intent is handed to the editor as the answer to its request.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(books).getResultIntent());
        waitFor(() -> showsText(editor.findViewById(R.id.lv_options), "昆虫记"));
    }
}
