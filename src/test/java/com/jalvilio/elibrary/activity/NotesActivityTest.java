/*
 * Checks the reading-notes screens. Notes are saved through BookModel the way the reader saves
 * them. NotesActivity lists one row per book with a note count, NoteDetailActivity lists one
 * book's notes, and tapping a note opens the PDF reader at that note's page. Deletions go through
 * a confirmation dialog. A note on a book the member has not bought shows a toast and starts no
 * reader.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RSPBookInfo;
import com.jalvilio.elibrary.model.BookModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotesActivityTest extends AppTestBase {

    /**
     * Builds the minimal book record a saved note carries; the image path follows from the id, so
     * book 8 gets /upload/book_8.png.
     */
    private static RSPBookInfo book(int id, String name, String author) {
        RSPBookInfo b = new RSPBookInfo();
        b.setId(id);
        b.setName(name);
        b.setAuthor(author);
        b.setImage("/upload/book_" + id + ".png");
        return b;
    }

    /**
     * Asks the adapter for each row view directly rather than using the list's children, so rows
     * not laid out on screen are found too; returns null when no row shows the text.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (showsText(row, text)) {
                return row;
            }
        }
        return null;
    }

    private static void deleteConfirmed(View row) {
        row.findViewById(R.id.tv_delete).performClick();
        // The dialog's positive button confirms the delete; idling afterwards lets the list update
        // before its count is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notesAreGroupedByBookDeletedAndReopenTheReaderAtTheirPage() throws Exception {
        logIn(1, "13800000001");
        // Notes as the PDF reader saves them (0-based page).
        RSPBookInfo tales = book(8, "安徒生童话", "安徒生");
        BookModel.getInstance().annotation(8, 2, "火柴的光", tales);
        BookModel.getInstance().annotation(8, 4, "勇敢的锡兵", tales);
        // Three notes on two books: two on book 8 at pages 2 and 4, and one on book 2.
        BookModel.getInstance().annotation(2, 1, "蝉的歌", book(2, "昆虫记", "法布尔"));

        NotesActivity notes = Robolectric.buildActivity(NotesActivity.class).setup().get();
        ListView books = (ListView) notes.findViewById(R.id.lv_notes);
        // Notes group into one row per book, so three notes give two rows, and book 8's row counts
        // two.
        assertEquals(2, books.getAdapter().getCount());
        View talesRow = row(books, "安徒生童话");
        assertTrue(showsText(talesRow, "笔记数：2"));
        deleteConfirmed(row(books, "昆虫记"));
        assertEquals(1, books.getAdapter().getCount());

        books.performItemClick(talesRow, 0, 0);
        // The books list starts the detail screen for a result; that intent is replayed into a new
        // NoteDetailActivity.
        Intent intent = shadowOf(notes).getNextStartedActivityForResult().intent;
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.lv_notes);
        assertEquals(2, list.getAdapter().getCount());
        deleteConfirmed(row(list, "勇敢的锡兵"));
        assertEquals(1, list.getAdapter().getCount());
        // Page 2 is stored 0-based and shown as chapter 3, one higher; the reader below opens at
        // page 2.
        assertTrue(showsText(list.getAdapter().getView(0, null, list), "章节：3"));

        list.performItemClick(null, 0, 0);
        // The reader may start only after more work runs, so the test polls for it instead of
        // reading it at once.
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent read = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ReadPDFActivity.class.getName(), read.getComponent().getClassName());
        ReadPDFActivity reader = Robolectric.buildActivity(ReadPDFActivity.class, read).setup().get();
        // BookInfoActivityTest.loadedPdf gives the reader's PDF view, whose current page must
        // equal the note's stored 0-based page.
        assertEquals(2, BookInfoActivityTest.loadedPdf(reader).getCurrentPage());
    }

    @Test
    public void aNoteOfABookNotBoughtOpensNoReader() throws Exception {
        logIn(1, "13800000001");
        BookModel.getInstance().annotation(2, 1, "蝉的歌", book(2, "昆虫记", "法布尔"));
        NotesActivity notes = Robolectric.buildActivity(NotesActivity.class).setup().get();
        ((ListView) notes.findViewById(R.id.lv_notes)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(notes).getNextStartedActivityForResult().intent;
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().get();
        ((ListView) detail.findViewById(R.id.lv_notes)).performItemClick(null, 0, 0);
        // Member 1 has not bought book 2, so tapping its note ends in the purchase toast and no
        // reader is started.
        waitFor(() -> "请先购买本书".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
    }
}
