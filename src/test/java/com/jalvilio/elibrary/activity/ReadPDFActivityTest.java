/*
 * Drives the PDF reader against the stub server's book data. open builds the start intent from a
 * stored book record and waits for the PDF to load, and drag sends a three-event swipe so a test
 * can turn pages. The tests check that page turns, bookmarks, notes and drawings are kept per page
 * in the shared BookModel singleton. They also check that the catalogue screen's result sends the
 * reader back to a marked page, and that a trial read stops at its last page.
 */
package com.jalvilio.elibrary.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.model.BookModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static com.jalvilio.elibrary.activity.ReadCMReadActivityTest.click;
import static com.jalvilio.elibrary.activity.ReadCMReadActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadPDFActivityTest extends AppTestBase {

    /** The reader as the book page starts it, once the PDF has loaded. */
    private ReadPDFActivity open(int bookId, int readType) throws Exception {
        // The book is stored as JSON on the stub server; it is parsed into RSPBookInfo so it can
        // ride in the intent as the "book" extra.
        RSPBookInfo book = new Gson().fromJson(server.getStore().book(bookId), RSPBookInfo.class);
        // These tests pass read_type 1 for normal reading and 0 for the trial case.
        Intent intent = new Intent().putExtra("read_type", readType).putExtra("book", book).putExtra("read_id", 0);
        ReadPDFActivity activity = Robolectric.buildActivity(ReadPDFActivity.class, intent).setup().get();
        // The page count stays 0 until the document has loaded, so asserting before this wait
        // would see an empty viewer.
        waitFor(() -> pdf(activity).getPageCount() > 0);
        return activity;
    }

    static PDFView pdf(ReadPDFActivity activity) {
        return (PDFView) activity.findViewById(R.id.view_pdf);
    }

    /** A finger drawn across a view from one x to another, once the screen has been laid out. */
    static void drag(View view, float fromX, float toX) {
        // Moving the main looper's clock 100 ms forward runs queued main-thread work first, so the
        // touches reach a view that is ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // All three events share down time t and y = 300, and x goes fromX, midpoint, toX:
        // drag(view, 500, 100) moves through x 300 and sweeps 400 pixels leftward.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void pagesTurnAndABookmarkInThePageListJumpsBack() throws Exception {
        ReadPDFActivity activity = open(2, 1);
        assertEquals(8, pdf(activity).getPageCount());
        drag(pdf(activity), 500, 100);
        drag(pdf(activity), 500, 100);
        // Two leftward swipes from page index 0 land on index 2.
        assertEquals(2, pdf(activity).getCurrentPage());
        click(activity.findViewById(R.id.cb_bookmark));
        // One more swipe moves off the bookmarked page, so the later jump back is visible.
        drag(pdf(activity), 500, 100);

        click(activity.findViewById(R.id.btn_thumbs));
        // The thumbs button starts the catalogue for a result; Robolectric only records that
        // intent, so the catalogue is built by hand from it.
        Intent thumbs = shadowOf(activity).getNextStartedActivity();
        PDFCatalogueActivity catalogue = Robolectric.buildActivity(PDFCatalogueActivity.class, thumbs).setup().get();
        // One thumbnail row per page, 8 in all.
        assertEquals(8, ((ListView) catalogue.findViewById(R.id.lv_thumbs)).getAdapter().getCount());
        click(catalogue.findViewById(R.id.btn_bookmark));
        ListView marks = (ListView) catalogue.findViewById(R.id.lv_marks);
        // Forces the list to create its row views so their text can be searched.
        shadowOf(marks).populateItems();
        // The bookmark on index 2 is labelled with page 3, counting from one.
        assertTrue(showsText(marks, "第3页"));
        shadowOf(marks).performItemClick(0);
        // Robolectric does not carry results between activities, so the catalogue's result is
        // handed back by hand; the reader then returns to index 2.
        shadowOf(activity).receiveResult(thumbs, shadowOf(catalogue).getResultCode(), shadowOf(catalogue).getResultIntent());
        assertEquals(2, pdf(activity).getCurrentPage());

        click(activity.findViewById(R.id.btn_return));
        waitFor(activity::isFinishing);
        // The stored page is one more than the viewer's index: index 2 is saved as 3, as the trial
        // test's 8 → index 7 also shows.
        assertEquals(3, BookModel.getInstance().getPage(2));
    }

    @Test
    public void aNoteAndADrawingStayWithTheirPage() throws Exception {
        ReadPDFActivity activity = open(5, 1);
        drag(pdf(activity), 500, 100);
        // After one swipe the note belongs to page index 1.
        click(activity.findViewById(R.id.cb_annotation));
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.input_annotation)).setText("蛇会冬眠");
        press(DialogInterface.BUTTON_POSITIVE);
        // Notes are looked up by book id and page index.
        assertEquals("蛇会冬眠", BookModel.getInstance().getAnnotation(5, 1));

        click(activity.findViewById(R.id.btn_edit));
        View layer = activity.findViewById(R.id.layer_editor);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // A stroke across the edit layer from x 100 to 400 gives the editor something to save.
        drag(layer, 100, 400);
        click(activity.findViewById(R.id.btn_editor_commit));
        assertEquals(View.GONE, layer.getVisibility());
        assertTrue(BookModel.getInstance().getEditor(5, 1) != null);
        // The drawing is stored only for index 1; index 0 has none.
        assertEquals(null, BookModel.getInstance().getEditor(5, 0));
    }

    @Test
    public void aTrialOpenedPastItsPagesEndsAtOnce() throws Exception {
        // A saved page of 8 in an 8-page book points at index 8, one past the last index.
        BookModel.getInstance().setPage(2, 8);
        ReadPDFActivity activity = open(2, 0);
        // The reader falls back to the last index, 7, and shows the trial-end message at once.
        assertEquals(7, pdf(activity).getCurrentPage());
        assertEquals("试阅结束,继续阅读请购买", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Even a swipe toward the previous page leaves the reader on index 7.
        drag(pdf(activity), 100, 500);
        assertEquals(7, pdf(activity).getCurrentPage());
    }
}
