/*
 * Opens the classify screen from the mall's first home icon and checks that tapping a sub-classify
 * in the second row starts the book search for that classify, with the results loaded from the
 * stub server.
 */
package com.jalvilio.elibrary.activity;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTBooks;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FenleiActivityTest extends MallTestBase {

    @Test
    public void aSubClassifyOfTheSecondRowSearchesThatSubClassify() throws Exception {
        MainActivity mall = openMall();
        FenleiActivity fenlei = tapAndStart(mall, mall.findViewById(R.id.icon_home_1), FenleiActivity.class);
        ListView rows = (ListView) fenlei.findViewById(R.id.lv_fenleis);
        assertTrue(showsText(rows, "科普"));
        // 科普's sub-classifies: 天文, 动物.
        GridView subs = (GridView) ((ViewGroup) rows.getChildAt(1)).findViewById(R.id.lv_sub_fenlei);
        tapItem(subs, 1);
        final BookSearchActivity search = startNext(fenlei, BookSearchActivity.class);
        // Item 1 of 科普's grid is 动物, which is sent on as classify 22 in the search condition; the
        // server then answers with two books for it.
        assertEquals(22, ((RQTBooks) search.getIntent().getSerializableExtra("condition")).getClassify());
        final GridView books = (GridView) search.findViewById(R.id.gv_books);
        waitFor(() -> books.getAdapter().getCount() == 2);
    }
}
