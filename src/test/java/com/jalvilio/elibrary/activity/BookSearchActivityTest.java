/*
 * Drives the book search screen reached from the mall against the test server. It checks that the
 * keyword, type, classify and sub-classify filters narrow the grid, that pulling the footer pages
 * in more books until the end, that a failed page load can be pulled again, and that the mall's
 * free entry lists only free books. searchFromMall stores the screen's grid in the grid field, and
 * names() reads that field, so a test must set it before calling names(). The expected names and
 * counts come from the catalogue seeded on the test server.
 */
package com.jalvilio.elibrary.activity;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.Book;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.view.PullToRefreshView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class BookSearchActivityTest extends MallTestBase {

    /**
     * Set by searchFromMall or directly in a test; names() throws while it is still null.
     */
    private GridView grid;

    /**
     * Types the keyword into the mall's own input before tapping search, so the search screen
     * opens with that keyword already applied.
     */
    private BookSearchActivity searchFromMall(String keyword) throws Exception {
        MainActivity mall = openMall();
        ((EditText) mall.findViewById(R.id.input_keyword)).setText(keyword);
        BookSearchActivity search = tapAndStart(mall, mall.findViewById(R.id.btn_search), BookSearchActivity.class);
        grid = (GridView) search.findViewById(R.id.gv_books);
        return search;
    }

    /**
     * Joins the grid's book names with commas in adapter order, so three books give "小王子,昆虫记,西游记";
     * an empty adapter gives "".
     */
    private String names() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.append(i == 0 ? "" : ",").append(((Book) grid.getAdapter().getItem(i)).getName());
        }
        return out.toString();
    }

    @Test
    public void keywordTypeClassifyAndSubClassifyNarrowTheBooks() throws Exception {
        BookSearchActivity search = searchFromMall("王");
        waitFor(() -> names().equals("小王子"));

        ((EditText) search.findViewById(R.id.input_keyword)).setText("");
        search.findViewById(R.id.btn_search).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 6);
        search.findViewById(R.id.rb_type_2).performClick();
        waitFor(() -> names().equals("小王子,昆虫记,西游记"));
        // rb_type_1 restores all six, so the classify step below starts from the full list and not
        // from type 2's three books.
        search.findViewById(R.id.rb_type_1).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 6);
        // The classify row: "类别" (all), then 文学, 科普, 历史.
        ((RadioGroup) search.findViewById(R.id.rg_classify)).getChildAt(2).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 4);
        // The sub-classify row of 科普: "题材" (all), 天文, 动物.
        ((RadioGroup) search.findViewById(R.id.rg_sub_classify)).getChildAt(2).performClick();
        waitFor(() -> names().equals("昆虫记,十万个为什么·动物篇"));
    }

    @Test
    public void footerPullLoadsTheNextPageUntilTheLast() throws Exception {
        // An empty keyword gives the full catalogue: six books on the first page and one on the
        // second.
        BookSearchActivity search = searchFromMall("");
        waitFor(() -> grid.getAdapter().getCount() == 6);
        PullToRefreshView refresh = (PullToRefreshView) search.findViewById(R.id.view_refresh);
        pullFooter(refresh, grid);
        waitFor(() -> grid.getAdapter().getCount() == 7);
        // A pull after the last page adds nothing and shows the all-loaded toast, so the count
        // stays at seven.
        pullFooter(refresh, grid);
        assertEquals("已经全部加载完成", ShadowToast.getTextOfLatestToast());
        assertEquals(7, grid.getAdapter().getCount());
    }

    @Test
    public void aFooterPullThatFailsCanBePulledAgain() throws Exception {
        BookSearchActivity search = searchFromMall("");
        waitFor(() -> grid.getAdapter().getCount() == 6);
        PullToRefreshView refresh = (PullToRefreshView) search.findViewById(R.id.view_refresh);
        // With the server stopped, the footer request fails with the network toast. The retry
        // below still gets exactly the seventh book, so the failed pull did not skip a page.
        server.stop();
        pullFooter(refresh, grid);
        waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        server.start();
        // The host is set again from server.getPort() after the restart, so the retried request
        // reaches the running server.
        AppEnvironment.host = "http://127.0.0.1:" + server.getPort();
        pullFooter(refresh, grid);
        waitFor(() -> grid.getAdapter().getCount() == 7);
    }

    @Test
    public void theMallsFreeEntryListsOnlyFreeBooks() throws Exception {
        MainActivity mall = openMall();
        // icon_home_3 opens the search screen titled "免费" with no keyword typed, so the narrowing
        // to four books comes from that entry alone.
        BookSearchActivity search = tapAndStart(mall, mall.findViewById(R.id.icon_home_3), BookSearchActivity.class);
        grid = (GridView) search.findViewById(R.id.gv_books);
        assertEquals("免费", search.getTitle().toString());
        waitFor(() -> names().equals("小王子,十万个为什么,十万个为什么·天文篇,中国通史讲座"));
    }
}
