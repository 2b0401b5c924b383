/*
 * Covers a book's chapter list and the chapter reader. CMReadsActivity lists the chapters of book
 * 9 and marks the free ones. Tapping a chapter starts CMReadinfoActivity with its chapterId, and
 * that screen loads the chapter text into a WebView. A chapter not yet bought raises a dialog
 * whose positive button leads on to buying. Each reader is built from the intent the list started,
 * and press is shared from ReadCMReadActivityTest.
 */
package com.jalvilio.elibrary.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.Robolectric;

import static com.jalvilio.elibrary.activity.ReadCMReadActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CMReadsActivityTest extends AppTestBase {

    @Test
    public void theChapterListOpensAChapterAndARefusedOneAsksToBuy() throws Exception {
        logIn(1, "13800000001");
        // Book 9 has three chapters here: the first is free and the third is not.
        Intent list = new Intent().putExtra("book", 9).putExtra("conentId", 5008);
        CMReadsActivity chapters = Robolectric.buildActivity(CMReadsActivity.class, list).setup().get();
        ListView rows = (ListView) chapters.findViewById(R.id.lv_cmreads);
        waitFor(() -> rows.getAdapter().getCount() == 3);
        // Robolectric creates no list rows until asked, so they are populated before the free
        // labels are read.
        shadowOf(rows).populateItems();
        assertTrue(showsText(rows.getChildAt(0), "免费"));
        assertTrue(!showsText(rows.getChildAt(2), "免费"));

        shadowOf(rows).performItemClick(0);
        Intent first = shadowOf(chapters).getNextStartedActivity();
        assertEquals(101, first.getIntExtra("chapterId", 0));
        CMReadinfoActivity info = Robolectric.buildActivity(CMReadinfoActivity.class, first).setup().get();
        WebView page = (WebView) info.findViewById(R.id.webview);
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("桃园之中，三人结为兄弟。"));
        assertTrue(showsText(info.getWindow().getDecorView(), "第一回 宴桃园豪杰三结义"));

        shadowOf(rows).performItemClick(2);
        // The refused chapter is built from the list's next started intent, and confirming its
        // dialog starts WebViewActivity.
        CMReadinfoActivity refused = Robolectric.buildActivity(CMReadinfoActivity.class,
                shadowOf(chapters).getNextStartedActivity()).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(refused).peekNextStartedActivity() != null);
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSoldChapterIsReadOnlyOnceBoughtAndBuyingNeedsALogin() throws Exception {
        // Opens chapter 103 directly, without the list, first while signed out.
        Intent sold = new Intent().putExtra("book", 9).putExtra("conentId", 5008).putExtra("chapterId", 103)
                .putExtra("chapterName", "第三回");
        Robolectric.buildActivity(CMReadinfoActivity.class, sold).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Confirming the purchase while signed out raises a "请先登录" dialog instead of a purchase
        // page.
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "请先登录".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        logIn(1, "13800000001");
        // A stored purchase for member 1, with the chapter as the string "103", lets a fresh build
        // of the same intent load the chapter text.
        JsonObject bought = new JsonObject();
        bought.addProperty("mid", 1);
        bought.addProperty("book", 9);
        bought.addProperty("chapter", "103");
        server.getStore().array("chapterPurchases").add(bought);
        CMReadinfoActivity info = Robolectric.buildActivity(CMReadinfoActivity.class, sold).setup().get();
        WebView page = (WebView) info.findViewById(R.id.webview);
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("且说曹操当日对何进曰。"));
    }
}
