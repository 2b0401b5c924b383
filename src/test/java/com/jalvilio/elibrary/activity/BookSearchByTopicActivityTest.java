/*
 * Opens the topic search from the mall's category mode. It checks that choosing each topic level
 * narrows the grid and shows the next level's choices, that the third level's first choice lists
 * the whole sub-topic again, and that typed and spoken keywords search within the topic.
 * openFromCategoryTile sets the grid field that names() reads, so each test calls it first.
 */
package com.jalvilio.elibrary.activity;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.Book;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BookSearchByTopicActivityTest extends MallTestBase {

    private GridView grid;

    /** The category mode's first tile, 名著导读 (its third level 外国名著 > 童话 > 经典童话). */
    private BookSearchByTopicActivity openFromCategoryTile() throws Exception {
        final MainActivity mall = openMall();
        mall.findViewById(R.id.tv_category).performClick();
        final ViewGroup tiles = (ViewGroup) mall.findViewById(R.id.layout_sub_topics_3_container);
        // The tiles are filled from the server after category mode opens, so the first tile is
        // tapped only once it exists.
        waitFor(() -> tiles.getChildCount() > 0);
        BookSearchByTopicActivity search = tapAndStart(mall, tiles.getChildAt(0), BookSearchByTopicActivity.class);
        grid = (GridView) search.findViewById(R.id.gv_books);
        return search;
    }

    /**
     * Builds the same comma-joined list as the other search tests, so two books give "小王子,西游记".
     */
    private String names() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.append(i == 0 ? "" : ",").append(((Book) grid.getAdapter().getItem(i)).getName());
        }
        return out.toString();
    }

    @Test
    public void eachTopicLevelNarrowsAndOpensTheNext() throws Exception {
        BookSearchByTopicActivity search = openFromCategoryTile();
        assertEquals("名著导读", search.getTitle().toString());
        waitFor(() -> names().equals("小王子,西游记"));

        ((RadioGroup) search.findViewById(R.id.rg_third_topic)).getChildAt(1).performClick();
        waitFor(() -> names().equals("小王子"));
        RadioGroup fourth = (RadioGroup) search.findViewById(R.id.rg_fourth_topic);
        // The fourth row offers "童话" only after the third-level choice is made, so it is checked
        // before it is tapped.
        assertTrue(showsText(fourth, "童话"));
        fourth.getChildAt(1).performClick();
        RadioGroup fifth = (RadioGroup) search.findViewById(R.id.rg_fifth_topic);
        assertTrue(showsText(fifth, "经典童话"));
        fifth.getChildAt(1).performClick();
        waitFor(() -> names().equals("小王子"));
        // 三级目录 lists the whole sub-topic again.
        ((RadioGroup) search.findViewById(R.id.rg_third_topic)).getChildAt(0).performClick();
        waitFor(() -> names().equals("小王子,西游记"));
    }

    @Test
    public void typedAndSpokenKeywordsSearchTheTopic() throws Exception {
        BookSearchByTopicActivity search = openFromCategoryTile();
        waitFor(() -> grid.getAdapter().getCount() == 2);
        ((EditText) search.findViewById(R.id.input_keyword)).setText("西游");
        search.findViewById(R.id.btn_search).performClick();
        waitFor(() -> names().equals("西游记"));

        // The spoken keyword replaces the typed "西游", since the result is only "小王子" and not both
        // books.
        speak(search.findViewById(R.id.btn_voice), "小王");
        waitFor(() -> names().equals("小王子"));
    }
}
