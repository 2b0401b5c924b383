/*
 * Tests the EPUB reader for books 1 and 7 from the store. open starts the reader, waits until the
 * visible web view has loaded an .xhtml file, then sleeps so the stored book file is in place.
 * shown gives the loaded file's name, and swipe feeds a down-move-up gesture to the first page
 * view. Tests check bookmarks, notes, drawings and options in the BookModel singleton. Catalogue
 * and marks screens are built from the intent the reader started, and their results are handed
 * back through receiveResult. The click and press helpers come from ReadCMReadActivityTest, and
 * drag comes from ReadPDFActivityTest.
 */
package com.jalvilio.elibrary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.model.EpubPage;
import com.jalvilio.elibrary.model.EpubOption;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static com.jalvilio.elibrary.activity.ReadCMReadActivityTest.click;
import static com.jalvilio.elibrary.activity.ReadCMReadActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadEPubActivityTest extends AppTestBase {

    /** The reader as the book page starts it after the server allowed the reading. */
    private ReadEPubActivity open(int bookId, int readType) throws Exception {
        RSPBookInfo book = new Gson().fromJson(server.getStore().book(bookId), RSPBookInfo.class);
        // read_type is 1 in most tests; the trial test passes 0 for book 7.
        Intent intent = new Intent().putExtra("read_type", readType).putExtra("book", book).putExtra("read_id", 0);
        ReadEPubActivity activity = Robolectric.buildActivity(ReadEPubActivity.class, intent).setup().get();
        waitFor(() -> shown(activity).endsWith(".xhtml"));
        // As a reader's second look at it would, wait till the book file is stored back (after 1 s).
        Thread.sleep(1200);
        return activity;
    }

    /** The chapter file on screen (the visible web view first in the row). */
    static String shown(ReadEPubActivity activity) {
        ViewGroup pages = (ViewGroup) activity.findViewById(R.id.epubLinearLayout);
        for (int n = 0; n < pages.getChildCount(); n++) {
            View page = pages.getChildAt(n);
            if (page.getVisibility() == View.VISIBLE) {
                String url = shadowOf((WebView) page).getLastLoadedUrl();
                // Only the text after the last slash is kept, so ".../chapter2.xhtml" gives
                // "chapter2.xhtml". With no URL loaded, the result is "".
                return url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
            }
        }
        return "";
    }

    /** A horizontal swipe over the page on screen, through the reader's gesture detector. */
    static void swipe(ReadEPubActivity activity, float fromX, float toX) {
        // Every page view hands its touches to the reader, shown or not.
        View page = ((ViewGroup) activity.findViewById(R.id.epubLinearLayout)).getChildAt(0);
        // All three events share the down time t and are 10 ms apart at a fixed y of 300. Going
        // from a smaller to a larger x (100 to 500) turns back a chapter; going the other way
        // turns forward.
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
        // This bookmark is placed on chapter index 1, the file chapter2.xhtml.
        click(activity.findViewById(R.id.cb_bookmark));
        swipe(activity, 100, 500);
        assertEquals("chapter1.xhtml", shown(activity));
        // The second bookmark is placed on chapter index 0.
        click(activity.findViewById(R.id.cb_bookmark));

        ArrayList<EpubPage> marks = BookModel.getInstance().getMarksEpub(1);
        // Both marks are kept in the order they were made: chapter 1, then chapter 0.
        assertEquals(2, marks.size());
        assertEquals(1, marks.get(0).getChapter());
        assertEquals(0, marks.get(1).getChapter());
        click(activity.findViewById(R.id.btn_return));
        waitFor(activity::isFinishing);
        // Returning stores the chapter on screen, 0, as the book's position.
        assertEquals(0, BookModel.getInstance().getEpubPage(1).getChapter());
    }

    @Test
    public void aNoteAPenDrawingAndTheOptionsAreKept() throws Exception {
        ReadEPubActivity activity = open(1, 1);
        click(activity.findViewById(R.id.cb_annotation));
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) note.findViewById(R.id.input_annotation)).setText("驯养");
        // The neutral button saves the note without sharing it; the positive button shares it, as
        // the circle test shows.
        press(DialogInterface.BUTTON_NEUTRAL);
        EpubPage first = new EpubPage();
        // Chapter 0, page 1 is the first page, where the note and the drawing were made.
        first.setChapter(0);
        first.setPage(1);
        assertEquals("驯养", BookModel.getInstance().getAnnotationEpub(1, first));
        assertEquals("第一章", BookModel.getInstance().getAllAnnotations().get(0).getChapterName());

        click(activity.findViewById(R.id.btn_edit));
        // A drag over the editor layer draws a stroke, and the commit stores it for the first
        // page.
        ReadPDFActivityTest.drag(activity.findViewById(R.id.layer_editor), 100, 400);
        click(activity.findViewById(R.id.btn_editor_commit));
        assertTrue(BookModel.getInstance().getEditor(1, first) != null);

        click(activity.findViewById(R.id.tv_a));
        // One tap on tv_a sets the text size to 20.
        assertTrue(showsText(activity.findViewById(R.id.tv_size), "20"));
        click(activity.findViewById(R.id.tv_theme_night));
        ((SeekBar) activity.findViewById(R.id.sb_light)).setProgress(40);
        // The brightness overlay's alpha falls as the bar rises: progress 40 gives 0.6, within
        // 0.01.
        assertEquals(0.6f, activity.findViewById(R.id.tv_brightness).getAlpha(), 0.01f);
        click(activity.findViewById(R.id.btn_return));
        waitFor(activity::isFinishing);
        // The size and the night theme are saved in BookModel when the reader returns.
        assertEquals(20, BookModel.getInstance().getEpubOption().getTextSize());
        assertEquals(EpubOption.THEME_NIGHT, BookModel.getInstance().getEpubOption().getTheme());
    }

    @Test
    public void theCatalogueAndTheMarksListJumpToTheirPlace() throws Exception {
        ReadEPubActivity activity = open(1, 1);
        click(activity.findViewById(R.id.tv_catalogue));
        Intent toc = shadowOf(activity).getNextStartedActivity();
        EPubCatalogueActivity catalogue = Robolectric.buildActivity(EPubCatalogueActivity.class, toc).setup().get();
        ListView titles = (ListView) catalogue.findViewById(R.id.lv_catalogues);
        // populateItems lays out the rows so that showsText can see their text.
        shadowOf(titles).populateItems();
        assertTrue(showsText(titles, "第二章"));
        // Row 1, "第二章", leads to chapter2.xhtml.
        shadowOf(titles).performItemClick(1);
        shadowOf(activity).receiveResult(toc, shadowOf(catalogue).getResultCode(), shadowOf(catalogue).getResultIntent());
        assertEquals("chapter2.xhtml", shown(activity));
        click(activity.findViewById(R.id.cb_bookmark));

        // Turning back to chapter1 first makes the later jump from the marks list visible as a
        // move to chapter2.
        click(activity.findViewById(R.id.tv_controller_pre));
        click(activity.findViewById(R.id.tv_mark));
        Intent list = shadowOf(activity).getNextStartedActivity();
        EPubMarksActivity marks = Robolectric.buildActivity(EPubMarksActivity.class, list).setup().get();
        ListView rows = (ListView) marks.findViewById(R.id.lv_marks);
        shadowOf(rows).populateItems();
        // The mark placed on chapter index 1, page 1, is labelled "目录1，第1页".
        assertTrue(showsText(rows, "目录1，第1页"));
        shadowOf(rows).performItemClick(0);
        shadowOf(activity).receiveResult(list, shadowOf(marks).getResultCode(), shadowOf(marks).getResultIntent());
        assertEquals("chapter2.xhtml", shown(activity));
    }

    @Test
    public void theTrialStopsAfterFivePagesAndLeadsToThePurchase() throws Exception {
        ReadEPubActivity activity = open(7, 0);
        // The first five swipes move forward, and the sixth does not go past chapter6; it raises
        // the trial-end dialog instead.
        for (int n = 0; n < 6; n++) {
            swipe(activity, 500, 100);
        }
        assertEquals("chapter6.xhtml", shown(activity));
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("试阅结束,继续阅读请购买", shadowOf(end).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming closes the reader with RESULT_OK, which the book page receives.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aNoteIsSharedToTheCircle() throws Exception {
        logIn(1, "13800000001");
        ReadEPubActivity activity = open(1, 1);
        click(activity.findViewById(R.id.cb_annotation));
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.input_annotation)).setText("驯养就是建立联系");
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button saves the note and opens a share chooser titled "分享到".
        waitFor(() -> "分享到".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        // Choosing item 6 is judged by its effect: a new post in the store whose content is the
        // note's text.
        waitFor(() -> server.getStore().list("posts").stream().anyMatch(p -> p.get("content").getAsString().equals("驯养就是建立联系")));
    }

    @Test
    public void theMarksListDeletesByTheRowMenu() throws Exception {
        ReadEPubActivity activity = open(1, 1);
        click(activity.findViewById(R.id.cb_bookmark));
        click(activity.findViewById(R.id.cb_annotation));
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.input_annotation)).setText("玫瑰");
        press(DialogInterface.BUTTON_NEUTRAL);
        EpubPage first = new EpubPage();
        first.setPage(1);
        // The drawing is saved straight into BookModel for page 1, so one bookmark, one note and
        // one drawing exist.
        BookModel.getInstance().saveEditor(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 1, "", first);
        click(activity.findViewById(R.id.tv_mark));
        EPubMarksActivity marks = Robolectric.buildActivity(EPubMarksActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        for (int list : new int[] { R.id.lv_marks, R.id.lv_annotations, R.id.lv_editors }) {
            ListView rows = (ListView) marks.findViewById(list);
            shadowOf(rows).populateItems();
            ViewGroup row = (ViewGroup) rows.getChildAt(0);
            // The last child of each list's first row is its delete control; clicking it empties
            // that list.
            row.getChildAt(row.getChildCount() - 1).performClick();
            assertEquals(0, rows.getAdapter().getCount());
        }
        // All three deletions reach BookModel, not just the lists on screen.
        assertFalse(BookModel.getInstance().hasMarkEpub(1, first));
        assertEquals(null, BookModel.getInstance().getAnnotationEpub(1, first));
        assertEquals(null, BookModel.getInstance().getEditorsEpub(1));
    }
}
