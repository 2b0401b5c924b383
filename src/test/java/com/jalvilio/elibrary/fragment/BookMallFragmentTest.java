/*
 * Robolectric tests that open the main activity's book mall page against the stub server and check
 * what it shows and where each tap leads. Each test first stores the opened activity in mall, and
 * the view and text helpers read from it. The tests check four things: each section's text,
 * pull-to-refresh, the switch between the mall and a school library on login and logout, and the
 * layouts for each topic type. Each tap is checked by taking the next started Intent, in order,
 * through started(). The remaining tests cover a failed home load, the daily sign-in dialogs and
 * voice input.
 */
package com.jalvilio.elibrary.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.activity.BookInfoActivity;
import com.jalvilio.elibrary.activity.BookSearchActivity;
import com.jalvilio.elibrary.activity.BookMonthInfoActivity;
import com.jalvilio.elibrary.activity.BookSearchByTopicActivity;
import com.jalvilio.elibrary.activity.BookSeriesInfoActivity;
import com.jalvilio.elibrary.activity.HomeModelActivity;
import com.jalvilio.elibrary.activity.LoginActivity;
import com.jalvilio.elibrary.activity.MainActivity;
import com.jalvilio.elibrary.activity.MallTestBase;
import com.jalvilio.elibrary.activity.PostInfoActivity;
import com.jalvilio.elibrary.activity.WebActivity;
import com.jalvilio.elibrary.bean.RQTBooks;
import com.jalvilio.elibrary.classes.BBSPost;
import com.jalvilio.elibrary.classes.SubTopic;
import com.jalvilio.elibrary.event.EventLoginOrLogout;
import com.jalvilio.elibrary.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookMallFragmentTest extends MallTestBase {

    /**
     * The activity the current test opened; view, text, started and tapBanner all read from it, so
     * it must be set before any of them runs.
     */
    private MainActivity mall;

    /**
     * Searches the whole activity, so the first view with that id anywhere in the tree is
     * returned.
     */
    private View view(int id) {
        return mall.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The screen a tap started: its class and the Intent. */
    private Intent started(Class<?> screen) {
        // Taking the next started Intent removes it from the shadow's queue, so each tap must be
        // checked exactly once and in order; with nothing started, next is null and the test fails
        // on getComponent.
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private void tapIn(int gridId, int position) {
        // The grid id is cast to AdapterView so the base class's tapItem can click the row at that
        // position.
        tapItem((AdapterView<?>) view(gridId), position);
    }

    /** Turns the banner to a page and taps the page shown. */
    private void tapBanner(int position) throws Exception {
        // The banner's first child is taken as its ViewPager; the same cast is used in the section
        // checks.
        final ViewPager pager = (ViewPager) ((ViewGroup) view(R.id.convenientBanner)).getChildAt(0);
        // The false argument turns to the page without smooth scrolling.
        pager.setCurrentItem(position, false);
        // Polls until the pager reports the page, so the scroll position below is settled before
        // the search.
        waitFor(() -> pager.getCurrentItem() == position);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager lays its pages side by side, so the page on screen is the child whose left
            // edge equals the current scroll offset; if none matches, nothing is clicked and the
            // following started() check fails.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
    }

    @Test
    public void homeShowsEachSectionAndPullToRefreshReloadsIt() throws Exception {
        mall = openMall();
        assertTrue(showsText(view(R.id.layout_topics), "精选"));
        assertTrue(showsText(view(R.id.gv_month), "青鸟出版社"));
        assertTrue(showsText(view(R.id.gv_tops), "西游记"));
        assertTrue(showsText(view(R.id.gv_hots), "昆虫记"));
        assertEquals("名著导读", text(R.id.tv_topichome_title));
        assertTrue(showsText(view(R.id.layout_classify), "文学"));
        assertTrue(showsText(view(R.id.container_sub_classify), "小说"));
        // The banner holds four pages; the last test taps pages 1 to 3.
        assertEquals(4, ((ViewPager) ((ViewGroup) view(R.id.convenientBanner)).getChildAt(0)).getAdapter().getCount());
        // Unlike the sections above, the notice is polled until it shows this text rather than
        // asserted at once.
        waitFor(() -> text(R.id.tv_notice).equals("新书《昆虫记》上架"));

        // Marking book 4 as recommended in the stub store means the reload must bring it into the
        // tops grid, which the final wait checks.
        server.getStore().book(4).addProperty("recommend", 1);
        // The support library's SwipeRefreshLayout calls its listener once its spinner animation ends.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view(R.id.view_refresh))).onRefresh();
        // Lets 500 ms of main-looper time pass so work the refresh posts with a delay gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> showsText(view(R.id.gv_tops), "十万个为什么·天文篇"));
    }

    @Test
    public void theSchoolNeedsALoginAndFollowsLoginAndLogout() throws Exception {
        mall = openMall();
        // Logged out, the subtitle opens the login screen and leaves the page titled as the mall.
        view(R.id.tv_sub_title).performClick();
        started(LoginActivity.class);
        assertEquals("书城", text(R.id.navigator_title));

        // A manager's school without topics or topic home, then back to the mall: its topics show again.
        server.getStore().member(1).addProperty("library", 2001);
        server.getStore().member(1).addProperty("app_manager", 1);
        logIn(1, "13800000001");
        // The page is told of the login through this event, posted after the stored login.
        EventBus.getDefault().post(new EventLoginOrLogout(true));
        waitFor(() -> text(R.id.navigator_title).equals("鼓楼中学图书馆"));
        assertFalse(view(R.id.layout_topics).isShown());
        assertEquals("", text(R.id.tv_topichome_title));
        assertTrue(view(R.id.btn_right).isShown());
        assertEquals("< 书城", text(R.id.tv_sub_title));

        // The subtitle toggles between the mall and the school: once back to the mall's topics,
        // once again to the school.
        view(R.id.tv_sub_title).performClick();
        waitFor(() -> showsText(view(R.id.layout_topics), "精选"));
        assertEquals("书城", text(R.id.navigator_title));
        view(R.id.tv_sub_title).performClick();
        waitFor(() -> text(R.id.navigator_title).equals("鼓楼中学图书馆"));
        // A logout event brings back the mall title and hides the manager's right button.
        EventBus.getDefault().post(new EventLoginOrLogout(false));
        waitFor(() -> text(R.id.navigator_title).equals("书城") && !view(R.id.btn_right).isShown());
    }

    @Test
    public void aSchoolOfTopicType2ShowsTopicButtonsWithTheirTiles() throws Exception {
        // Logging in before the activity is built makes it open straight on member 1's school.
        logIn(1, "13800000001");
        mall = openMall();
        assertEquals("西湖实验学校图书馆", text(R.id.navigator_title));
        View buttons = view(R.id.layout_topics_2_container);
        assertTrue(showsText(buttons, "校园必读"));
        assertTrue(showsText(view(R.id.layout_sub_topics_2_container), "名著导读"));
        ((ViewGroup) ((ViewGroup) buttons).getChildAt(0)).getChildAt(1).performClick();
        assertTrue(showsText(view(R.id.layout_sub_topics_2_container), "科学探索"));
    }

    @Test
    public void categoryModeShowsTopicTilesAndTopicType4HidesBannerAndNotice() throws Exception {
        // Topic type 4 is set on the stub mall object before the page loads.
        server.getStore().object("mall").addProperty("topictype", 4);
        mall = openMall();
        assertTrue(view(R.id.lv_topic3).isShown());
        // The category link switches into category mode, which shows the topic tiles and hides the
        // banner and notice.
        view(R.id.tv_category).performClick();
        waitFor(() -> showsText(view(R.id.layout_sub_topics_3_container), "名著导读"));
        assertTrue(showsText(view(R.id.layout_topics_3_container), "新书"));
        assertFalse(view(R.id.convenientBanner).isShown());
        assertFalse(view(R.id.tv_notice).isShown());
        assertEquals("< 分类", text(R.id.tv_sub_title));

        ((ViewGroup) view(R.id.layout_sub_topics_3_container)).getChildAt(0).performClick();
        // The first sub-topic tile opens the topic search with that SubTopic as the sub_topic
        // extra.
        assertEquals("名著导读", ((SubTopic) started(BookSearchByTopicActivity.class).getSerializableExtra("sub_topic")).getName());

        // Leaving category mode shows the banner again, hides the topic tiles and changes the
        // subtitle.
        view(R.id.tv_sub_title).performClick();
        assertTrue(view(R.id.convenientBanner).isShown());
        assertFalse(view(R.id.layout_topics_3).isShown());
        assertEquals("< 校内", text(R.id.tv_sub_title));
    }

    @Test
    public void aHomeThatFailsLeavesTheTopicLinksInertAndTheSearchWorking() throws Exception {
        // Every home request answers with a failure code 0 and a message, so the page gets no home
        // data.
        server.route("/app/home.jhtml", p -> StubServer.fail(0, "首页维护中"));
        mall = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the requests already sent, the failing home request among them, get their answers.
        answerRequestsUnderWay();
        view(R.id.tv_topic_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no home data, the topic "more" link starts nothing.
        assertEquals(null, shadowOf(mall).getNextStartedActivity());
        ((EditText) view(R.id.input_keyword)).setText("昆虫");
        view(R.id.btn_search).performClick();
        // The search still works: the typed keyword reaches the search screen inside the RQTBooks
        // condition.
        assertEquals("昆虫", ((RQTBooks) started(BookSearchActivity.class).getSerializableExtra("condition")).getKeyword());
    }

    @Test
    public void gridsBannerAndImagesOpenTheirItems() throws Exception {
        mall = openMall();
        tapIn(R.id.gv_tops, 0);
        // The first tops book is book 1.
        assertEquals(1, started(BookInfoActivity.class).getIntExtra("book_id", 0));
        // 精选 holds 小王子, 西游记 and the series 十万个为什么.
        tapIn(R.id.gv_topic_books, 2);
        // Position 2 is the series, so it opens the series screen with id 3 instead of the book
        // screen.
        assertEquals(3, started(BookSeriesInfoActivity.class).getIntExtra("book_id", 0));
        tapIn(R.id.gv_month, 0);
        // A month tile opens the topic search with sub-topic 201.
        assertEquals(201, ((SubTopic) started(BookSearchByTopicActivity.class).getSerializableExtra("sub_topic")).getId());
        ((ViewGroup) view(R.id.gv_images)).getChildAt(0).findViewById(R.id.iv_image).performClick();
        assertEquals(1, started(BookInfoActivity.class).getIntExtra("book_id", 0));

        // 文学's sub-classifies: 小说 searches (after a more link too), 诗歌 is a web page.
        view(R.id.tv_hot_more).performClick();
        // The more link's Intent is taken here so the sub-classify taps below find their own.
        started(BookSearchActivity.class);
        // The container's first child is the row of sub-classify views: child 0 is 小说 and child 1
        // is 诗歌.
        ViewGroup subs = (ViewGroup) ((ViewGroup) view(R.id.container_sub_classify)).getChildAt(0);
        subs.getChildAt(0).performClick();
        // 小说 searches with classify 11 in the condition.
        assertEquals(11, ((RQTBooks) started(BookSearchActivity.class).getSerializableExtra("condition")).getClassify());
        subs.getChildAt(1).performClick();
        assertEquals("http://127.0.0.1/", started(WebActivity.class).getStringExtra("url"));

        tapBanner(1);
        // Banner page 1 is a post (id 1), page 2 a home module (id 6, named 科普模块) and page 3 a
        // month (id 51); page 0 is not tapped.
        assertEquals(1, ((BBSPost) started(PostInfoActivity.class).getSerializableExtra("post")).getId());
        tapBanner(2);
        Intent module = started(HomeModelActivity.class);
        assertEquals(6, module.getIntExtra("homeid", 0));
        assertEquals("科普模块", module.getStringExtra("name"));
        tapBanner(3);
        assertEquals(51, started(BookMonthInfoActivity.class).getIntExtra("month_id", 0));
    }

    @Test
    public void signInCountsOncePerDayAndAsksForALoginFirst() throws Exception {
        mall = openMall();
        // Logged out, the sign-in icon opens the login screen.
        view(R.id.icon_home_5).performClick();
        started(LoginActivity.class);

        logIn(1, "13800000001");
        // Lets the main looper run what the login posted before the icon is tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        view(R.id.icon_home_5).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("签到成功，获得5积分！", shadowOf(dialog).getMessage().toString());
        // The success dialog promises 5 points, and the stub member's points must now stand at 25,
        // so member 1 started with 20.
        assertEquals(25, server.getStore().member(1).get("jifen").getAsInt());

        dialog.dismiss();
        view(R.id.icon_home_5).performClick();
        // A second tap on the same day must raise a new dialog; comparing identity with the
        // dismissed one tells them apart.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertEquals("今天已经签到过了，明天再来吧！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void voiceFillsTheKeyword() throws Exception {
        mall = openMall();
        // Feeds the recognised text through the voice button; the keyword field must then hold it.
        speak(view(R.id.btn_voice), "昆虫");
        assertEquals("昆虫", ((EditText) view(R.id.input_keyword)).getText().toString());
    }
}
