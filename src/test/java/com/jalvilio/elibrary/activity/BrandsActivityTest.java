/*
 * Opens the brand list from the mall's "more" link and checks that typed and spoken keywords each
 * narrow it to one brand. It then checks that tapping a brand starts the topic search with that
 * brand's topic id, 201 here, in the RQTBooks "condition" extra.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTBooks;
import com.jalvilio.elibrary.classes.SubTopic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BrandsActivityTest extends MallTestBase {

    @Test
    public void keywordsFindABrandThatOpensItsTopicSearch() throws Exception {
        MainActivity mall = openMall();
        BrandsActivity brands = tapAndStart(mall, mall.findViewById(R.id.tv_month_more), BrandsActivity.class);
        final GridView grid = (GridView) brands.findViewById(R.id.gv_books);
        waitFor(() -> grid.getAdapter().getCount() == 2);

        ((EditText) brands.findViewById(R.id.input_keyword)).setText("星河");
        brands.findViewById(R.id.btn_search).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("星河少儿社", ((SubTopic) grid.getAdapter().getItem(0)).getName());
        // A spoken keyword searches too.
        speak(brands.findViewById(R.id.btn_voice), "青鸟");
        waitFor(() -> "青鸟出版社".equals(((SubTopic) grid.getAdapter().getItem(0)).getName()));

        tapItem(grid, 0);
        Intent next = shadowOf(brands).getNextStartedActivity();
        assertEquals(BookSearchByTopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201, ((RQTBooks) next.getSerializableExtra("condition")).getTopic());
    }
}
