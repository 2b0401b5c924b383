/*
 * Robolectric tests of the main activity's donate tab, which is tab index 1. donateTab logs a
 * member in, opens the tab, finds the DonateFragment's view through PersonalFragmentTest.page and
 * waits for text in one of its views. The tests then tap grid items and the more link and check
 * the Intents these start. One test also adds a donation to the stub store and pulls the page down
 * to reload it.
 */
package com.jalvilio.elibrary.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.activity.BookInfoActivity;
import com.jalvilio.elibrary.activity.BookSeriesInfoActivity;
import com.jalvilio.elibrary.activity.BooksActivity;
import com.jalvilio.elibrary.activity.MainActivity;
import com.jalvilio.elibrary.util.Const;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.jalvilio.elibrary.fragment.PersonalFragmentTest.page;
import static com.jalvilio.elibrary.fragment.PersonalFragmentTest.pullDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class DonateFragmentTest extends AppTestBase {

    private MainActivity main;
    /**
     * The DonateFragment's view; the pager's other pages reuse ids, so lookups start here.
     */
    private View page;

    /**
     * Returns the view with the given id once it shows the given text, after member mid has logged
     * in and the tab is open.
     */
    private View donateTab(int mid, String mobile, final int id, final String shown) throws Exception {
        logIn(mid, mobile);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        page = page(main, DonateFragment.class);
        final View view = page.findViewById(id);
        waitFor(() -> showsText(view, shown));
        return view;
    }

    private Intent itemClick(int grid, int position) {
        GridView view = (GridView) page.findViewById(grid);
        // getChildAt takes a child index among the views on screen, which equals the adapter
        // position only while the grid is scrolled to its top.
        view.performItemClick(view.getChildAt(position), position, 0);
        // Returns null if the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void myDonationsTabsAndTheirEntries() throws Exception {
        donateTab(1, "13800000001", R.id.gv_mys, "十万个为什么");
        // The no-donation text stays hidden for a member who has donations.
        assertFalse(page.findViewById(R.id.tv_space).isShown());
        // Member 1's first donation is a series, so it opens the series screen with id 3.
        Intent series = itemClick(R.id.gv_mys, 0);
        assertEquals(BookSeriesInfoActivity.class.getName(), series.getComponent().getClassName());
        assertEquals(3, series.getIntExtra("book_id", 0));

        ViewFlipper flipper = (ViewFlipper) page.findViewById(R.id.view_flipper);
        page.findViewById(R.id.rb_companys).performClick();
        // Each radio button flips the ViewFlipper to its own child: companies to 1, notices to 2.
        assertEquals(1, flipper.getDisplayedChild());
        waitFor(() -> showsText(page.findViewById(R.id.gv_companys), "西游记"));
        assertEquals(7, itemClick(R.id.gv_companys, 0).getIntExtra("book_id", 0));

        page.findViewById(R.id.rb_notices).performClick();
        assertEquals(2, flipper.getDisplayedChild());
        waitFor(() -> showsText(page.findViewById(R.id.gv_notices), "感谢捐书的同学"));
        Intent notice = itemClick(R.id.gv_notices, 0);
        assertEquals(BookInfoActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(3, notice.getIntExtra("book_id", 0));

        // Lets the main looper run queued work before the more link is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(BooksActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(Const.BOOKS_TYPE_DONATE, more.getIntExtra("books_type", 0));
    }

    @Test
    public void noDonationsTextUntilARefreshBringsOne() throws Exception {
        // Member 3 has no donations, so the page shows the empty text instead of the grid.
        final View mys = donateTab(3, "13800000003", R.id.tv_space, "您暂未有捐书记录！");
        synchronized (server.getStore()) {
            // A donation by member 3 of book 2 with an empty company; after the pull-down the grid
            // must show 昆虫记 and hide the empty text.
            JsonObject donation = new JsonObject();
            donation.addProperty("mid", 3);
            donation.addProperty("book", 2);
            donation.addProperty("company", "");
            server.getStore().array("donations").add(donation);
        }
        pullDown((SwipeRefreshLayout) page.findViewById(R.id.view_refresh));
        waitFor(() -> showsText(page.findViewById(R.id.gv_mys), "昆虫记"));
        assertFalse(mys.isShown());
    }
}
