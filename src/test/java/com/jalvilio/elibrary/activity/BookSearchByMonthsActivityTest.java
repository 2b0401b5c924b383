package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.Book;
import com.jalvilio.elibrary.classes.BookPay;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BookSearchByMonthsActivityTest extends MallTestBase {

    @Test
    public void aSpokenKeywordFindsAPackageWhosePageSubscribes() throws Exception {
        MainActivity mall = openMall();
        BookSearchByMonthsActivity months = tapAndStart(mall, mall.findViewById(R.id.icon_home_2), BookSearchByMonthsActivity.class);
        final GridView grid = (GridView) months.findViewById(R.id.gv_books);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        speak(months.findViewById(R.id.btn_voice), "科普");
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("科普探索包月", ((Book) grid.getAdapter().getItem(0)).getName());

        logIn(1, "13800000001");
        tapItem(grid, 0);
        final BookMonthInfoActivity info = startNext(months, BookMonthInfoActivity.class);
        waitFor(() -> "科普探索包月".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString()));
        info.findViewById(R.id.btn_buy).performClick();
        Intent pay = shadowOf(info).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        BookPay order = (BookPay) pay.getSerializableExtra(PayActivity.EXTRA_BOOK);
        assertEquals(52, order.getId());
        assertEquals(2, order.getType());
    }
}
