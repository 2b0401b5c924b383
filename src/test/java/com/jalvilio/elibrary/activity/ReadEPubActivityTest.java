package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.model.EpubPage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static com.jalvilio.elibrary.activity.ReadCMReadActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadEPubActivityTest extends AppTestBase {

    /** The reader as the book page starts it after the server allowed the reading. */
    private ReadEPubActivity open(int bookId, int readType) throws Exception {
        RSPBookInfo book = new Gson().fromJson(server.getStore().book(bookId), RSPBookInfo.class);
        Intent intent = new Intent().putExtra("read_type", readType).putExtra("book", book).putExtra("read_id", 0);
        ReadEPubActivity activity = Robolectric.buildActivity(ReadEPubActivity.class, intent).setup().get();
        waitFor(() -> shown(activity).endsWith(".xhtml"));
        return activity;
    }

    /** The chapter file on screen (the visible web view first in the row). */
    static String shown(ReadEPubActivity activity) {
        ViewGroup pages = (ViewGroup) activity.findViewById(R.id.epubLinearLayout);
        for (int n = 0; n < pages.getChildCount(); n++) {
            View page = pages.getChildAt(n);
            if (page.getVisibility() == View.VISIBLE) {
                String url = shadowOf((WebView) page).getLastLoadedUrl();
                return url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
            }
        }
        return "";
    }

    /** A horizontal swipe over the page on screen, through the reader's gesture detector. */
    static void swipe(ReadEPubActivity activity, float fromX, float toX) {
        // Every page view hands its touches to the reader, shown or not.
        View page = ((ViewGroup) activity.findViewById(R.id.epubLinearLayout)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void chaptersTurnAndBookmarksKeepTheirChapter() throws Exception {
        logIn(1, "13800000001");
        ReadEPubActivity activity = open(1, 1);
        assertEquals("chapter1.xhtml", shown(activity));
        click(activity.findViewById(R.id.tv_controller_next));
        assertEquals("chapter2.xhtml", shown(activity));
        click(activity.findViewById(R.id.cb_bookmark));
        swipe(activity, 100, 500);
        assertEquals("chapter1.xhtml", shown(activity));
        click(activity.findViewById(R.id.cb_bookmark));

        ArrayList<EpubPage> marks = BookModel.getInstance().getMarksEpub(1);
        assertEquals(2, marks.size());
        assertEquals(1, marks.get(0).getChapter());
        assertEquals(0, marks.get(1).getChapter());
        click(activity.findViewById(R.id.btn_return));
        waitFor(activity::isFinishing);
        assertEquals(0, BookModel.getInstance().getEpubPage(1).getChapter());
    }
}
