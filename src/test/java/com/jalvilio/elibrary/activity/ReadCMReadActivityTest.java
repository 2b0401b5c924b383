/*
 * Tests the chapter-by-chapter reader for book 9 from the store. open passes the book as the
 * RSPBookInfo parsed from the store's JSON. It then waits until the BookModel singleton holds the
 * book's four chapters, the intro is on screen and chapter 1 is marked read. shown reads the HTML
 * of the visible web view, and the tests turn chapters and check it together with BookModel's read
 * and bought flags. The static click and press helpers are shared with ReadEPubActivityTest.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.model.BookModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadCMReadActivityTest extends AppTestBase {

    /** The reader as the book page starts it for a chapter-sold book. */
    private ReadCMReadActivity open() throws Exception {
        // Parsing the store's JSON with Gson gives the same book object the book page passes.
        RSPBookInfo book = new Gson().fromJson(server.getStore().book(9), RSPBookInfo.class);
        Intent intent = new Intent().putExtra("read_type", 1).putExtra("book", book).putExtra("read_id", 0);
        ReadCMReadActivity activity = Robolectric.buildActivity(ReadCMReadActivity.class, intent).setup().get();
        // All three conditions must hold, because the chapter list, the intro page and the read
        // flag arrive separately.
        waitFor(() -> BookModel.getInstance().getCMReadChapter(9).size() == 4 && shown(activity).contains("简介") && read(1));
        return activity;
    }

    private static boolean read(int chapter) {
        // A chapter counts as read when its getReaded() value is 1.
        return BookModel.getInstance().getCMReadChapter(9).get(chapter).getReaded() == 1;
    }

    /** The HTML of the chapter on screen (the one visible web view after a turn). */
    private static String shown(ReadCMReadActivity activity) {
        ViewGroup pages = (ViewGroup) activity.findViewById(R.id.epubLinearLayout);
        for (int n = 0; n < pages.getChildCount(); n++) {
            View page = pages.getChildAt(n);
            // Visible pages that never had HTML loaded through loadDataWithBaseURL are skipped.
            if (page.getVisibility() == View.VISIBLE && shadowOf((WebView) page).getLastLoadDataWithBaseURL() != null) {
                return shadowOf((WebView) page).getLastLoadDataWithBaseURL().data;
            }
        }
        // An empty string makes every contains check fail, so waitFor keeps polling instead of
        // throwing.
        return "";
    }

    /** A click once the looper has run, so ButterKnife takes it as a new click. */
    static void click(View view) {
        // The looper is idled before the click, the reverse of PostInfoActivityTest's click, so
        // the previous click has been handled first.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** A button of the latest alert dialog, pressed and handled. */
    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chaptersLoadAndARefusedChapterLeadsToTheSeller() throws Exception {
        logIn(1, "13800000001");
        ReadCMReadActivity activity = open();
        View next = activity.findViewById(R.id.tv_controller_next);
        click(next);
        // Each turn waits, as a reader would, till the next chapter's text has come.
        waitFor(() -> shown(activity).contains("桃园") && read(2));
        click(next);
        // Chapter 3 is marked bought before the next turn is tried.
        waitFor(() -> shown(activity).contains("董卓") && BookModel.getInstance().getCMReadChapter(9).get(3).getBuyed() == 1);
        click(next);
        // The next chapter is refused at once: its page shows the buy notice and a buy dialog
        // opens.
        assertTrue(shown(activity).contains("本章需购买后阅读"));
        AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_buy_msg), shadowOf(buy).getMessage().toString());

        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent seller = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), seller.getComponent().getClassName());
        // Confirming opens WebViewActivity at the subscribe URL, with a form body naming the
        // member, the content and the chapter.
        assertTrue(seller.getStringExtra("url").endsWith("/cmread/subscribe"));
        assertEquals("mid=1&contentId=5008&chapterId=103", seller.getStringExtra("postData"));
    }

    @Test
    public void theCatalogueJumpsToTheChosenChapter() throws Exception {
        // No login here; the catalogue jump does not need one.
        ReadCMReadActivity activity = open();
        click(activity.findViewById(R.id.tv_catalogue));
        Intent catalogue = shadowOf(activity).getNextStartedActivity();
        CMReadCatalogueActivity list = Robolectric.buildActivity(CMReadCatalogueActivity.class, catalogue).setup().get();
        ListView titles = (ListView) list.findViewById(R.id.lv_catalogues);
        assertEquals(4, titles.getAdapter().getCount());
        // Row 2 is the third of the four chapters; its result is handed back to the reader by hand
        // with receiveResult.
        shadowOf(titles).performItemClick(2);
        shadowOf(activity).receiveResult(catalogue, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitFor(() -> shown(activity).contains("董卓"));
        click(activity.findViewById(R.id.btn_return));
        // Returning stores the current chapter, 2, as the book's position in BookModel.
        assertEquals(2, BookModel.getInstance().getEpubPage(9).getChapter());
    }
}
