package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookSeriesInfoActivityTest extends AppTestBase {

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
        View cell = grid.getAdapter().getView(1, null, grid);
        assertTrue(showsText(cell, "十万个为什么·动物篇"));
        assertTrue(showsText(activity.getWindow().getDecorView(), "十万个为什么"));

        grid.performItemClick(cell, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("book_id", -1));
    }
}
