/*
 * Drives the book page end to end against the stub server that AppTestBase starts. Each test
 * builds BookInfoActivity with a book id, runs the main looper until the server's answer is
 * handled, clicks the shown action buttons by their text, and checks both the screen (alerts,
 * toasts, started intents) and the server's store. Screens the page starts, such as readers and
 * payment, are built by the test from the recorded intents, and their results are handed back by
 * hand. Logging in stores member data locally without asking the server.
 */
package com.jalvilio.elibrary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.BookPay;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.util.Const;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookInfoActivityTest extends AppTestBase {

    /**
     * The page's action slots. Which are shown and what each says depend on the book and the
     * member, so tests look buttons up by text.
     */
    private static final int[] FUNC_BUTTONS = { R.id.btn_func_1, R.id.btn_func_2, R.id.btn_func_3, R.id.btn_func_4,
            R.id.btn_func_5, R.id.btn_func_6, R.id.btn_func_7, R.id.btn_func_8 };

    /** Opens a book's page as the book lists do and waits for its details. */
    static BookInfoActivity open(int bookId) throws Exception {
        // Book ids name entries in the stub server's data.
        Intent intent = new Intent().putExtra("book_id", bookId);
        final BookInfoActivity activity = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        // The name field fills only once the book's answer is handled, so a non-empty name marks
        // the details as loaded.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_name)).getText().length() > 0);
        return activity;
    }

    /** The shown action button with this text. */
    static Button button(BookInfoActivity activity, String text) {
        for (int id : FUNC_BUTTONS) {
            Button b = (Button) activity.findViewById(id);
            // Only shown slots match, and the first with this text wins.
            if (b.getVisibility() == View.VISIBLE && text.equals(b.getText().toString())) {
                return b;
            }
        }
        // Null lets a test assert that an action is not offered.
        return null;
    }

    static String latestAlert() throws Exception {
        // A download's progress dialog is an alert too, but no answer.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // This is the newest dialog, which may predate the action under test, so tests reset
        // ShadowAlertDialog before an action that must show a new one.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void bookPageShowsTheDetailsAndTheActions() throws Exception {
        BookInfoActivity activity = open(1);
        View root = activity.getWindow().getDecorView();
        assertTrue(showsText(root, "小王子"));
        assertTrue(showsText(root, "作者：圣埃克苏佩里"));
        assertTrue(showsText(root, "阅读量：320"));
        assertTrue(showsText(root, "第一章\n第二章"));
        // The fifth star control is selected, marking a five-star rating.
        assertTrue(activity.findViewById(R.id.rb_book_star_5).isSelected());
        for (String action : new String[] { "阅读", "收藏", "捐书", "下载", "分享" }) {
            assertNotNull(action, button(activity, action));
        }
        // A priced book not bought: purchase and trial instead of read and download.
        BookInfoActivity priced = open(2);
        assertNotNull(button(priced, "购买"));
        assertNotNull(button(priced, "试读"));
        // The read button must not be shown for this book.
        assertEquals(null, button(priced, "阅读"));
    }

    @Test
    public void favoriteAddsTheBookToTheMembersFavorites() throws Exception {
        // Member 1 of the stub data.
        logIn(1, "13800000001");
        BookInfoActivity activity = open(1);
        button(activity, "收藏").performClick();
        assertEquals("收藏成功", latestAlert());
        // listed either returns true or fails inside waitFor, so this assertTrue only marks
        // intent.
        assertTrue(listed(Const.BOOKS_TYPE_FAVORITES, "小王子"));

        // Reset so latestAlert does not return the favorite's alert again.
        ShadowAlertDialog.reset();
        button(activity, "捐书").performClick();
        assertEquals("捐赠成功，感谢您的爱心！", latestAlert());
        // The donation is checked in the server's store, as an entry for member 1 and book 1.
        assertNotNull(entryOfMember1("donations", 1));
    }

    @Test
    public void commentIsPostedWithItsStarsAndDeletedByItsAuthor() throws Exception {
        logIn(1, "13800000001");
        final BookInfoActivity activity = open(1);
        final ListView list = (ListView) activity.findViewById(R.id.lv_comments);
        ((RadioButton) activity.findViewById(R.id.rb_comment)).setChecked(true);
        // The stub data holds two comments for this book, and the list loads them only after the
        // comment tab is checked.
        waitFor(() -> list.getAdapter().getCount() == 2);

        // click idles the main looper first, so work posted by earlier steps has run before the
        // tap.
        click(activity, R.id.input);
        ((EditText) activity.findViewById(R.id.input_comment)).setText("插图也很美");
        click(activity, R.id.rb_star_3);
        click(activity, R.id.btn_send);
        assertEquals("评论成功", latestAlert());
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("评论(3)", ((RadioButton) activity.findViewById(R.id.rb_comment)).getText().toString());
        // A fresh row from the adapter: row 0 holds the newest comment, the one just sent.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(showsText(row, "插图也很美"));
        // The store keeps comments in insertion order, so the third entry is the new one, carrying
        // the three stars chosen.
        assertEquals(3, server.getStore().list("comments").get(2).get("stars").getAsInt());

        // Only my own comments offer delete; the newest row is mine.
        assertEquals(View.INVISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.tv_delete).getVisibility());
        // Delete asks for confirmation, and its positive button sends the request.
        row.findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The server is back to the two seeded comments.
        assertEquals(2, server.getStore().list("comments").size());
    }

    @Test
    public void downloadStoresTheBookEncryptedAndReportsIt() throws Exception {
        logIn(1, "13800000001");
        BookInfoActivity activity = open(1);
        Button download = button(activity, "下载");
        download.performClick();
        // latestAlert waits past the progress dialog to the final message.
        assertEquals("已下载完毕！可以离线观看！", latestAlert());
        // A finished download leaves its button disabled.
        assertFalse(download.isEnabled());
        assertTrue(listed(Const.BOOKS_TYPE_DOWNLOAD, "小王子"));
        Thread.sleep(1200);
        // The path is built from id, name and format, the way the model names a stored book.
        String path = BookModel.getInstance().getBookPath(1, "小王子", "epub");
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(path)) {
            in.read(head);
        }
        // The stored copy is scrambled: an EPUB starts with "PK" in the clear.
        assertFalse(head[0] == 'P' && head[1] == 'K');
    }

    /** Whether my list of this type (favorites, downloads or read) shows the book. */
    static boolean listed(int type, String name) throws Exception {
        // Opens the member's own list screen of this type and waits for the name. A book that
        // never shows fails the test rather than returning false.
        Intent intent = new Intent().putExtra("books_type", type);
        BooksActivity books = Robolectric.buildActivity(BooksActivity.class, intent).setup().get();
        final View root = books.getWindow().getDecorView();
        waitFor(() -> showsText(root, name));
        return true;
    }

    static void click(Activity activity, int id) {
        // Idling first runs pending main-thread work, so the click meets the screen as it
        // currently is.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    @Test
    public void purchaseLeadsToPayAndAPaidBookOffersReading() throws Exception {
        logIn(1, "13800000001");
        final BookInfoActivity activity = open(2);
        button(activity, "购买").performClick();
        // The pay screen may start only after a server answer, so the test waits for the start
        // instead of reading it at once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        // 99 is the request code the book page uses for payment.
        assertEquals(99, pay.requestCode);
        assertEquals(2, ((BookPay) pay.intent.getSerializableExtra("book")).getId());

        // Paying (the payment area's screen) from the balance, which the test tops up.
        server.getStore().member(1).addProperty("money", 800);
        // Robolectric does not start the next screen itself, so the pay screen is built from the
        // recorded intent.
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
        ((Spinner) payActivity.findViewById(R.id.spinner_type)).setSelection(2);
        ShadowAlertDialog.reset();
        payActivity.findViewById(R.id.btn_pay).performClick();
        // Waits for the confirmation dialog; its message is not checked.
        latestAlert();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(payActivity::isFinishing);
        // The pay screen's result code goes back to the book page by hand, with the intent it was
        // started with.
        shadowOf(activity).receiveResult(pay.intent, shadowOf(payActivity).getResultCode(), null);

        // Once paid, the page offers reading again, and the bought button is shown but disabled.
        waitFor(() -> button(activity, "阅读") != null);
        assertFalse(button(activity, "已购买").isEnabled());
        assertNotNull(button(activity, "收藏"));
        assertNotNull(button(activity, "下载"));
        assertNotNull(button(activity, "分享"));
    }

    /** The reader a book page started, after confirming the mobile-data prompt where one is shown. */
    static Intent startedReader(final BookInfoActivity activity) throws Exception {
        // Reset so a dialog from earlier steps is not mistaken for the mobile-data prompt.
        ShadowAlertDialog.reset();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        // No reader yet means the prompt came first: confirm it and run the looper so the reader
        // starts.
        if (shadowOf(activity).peekNextStartedActivityForResult() == null) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Takes the started intent off the queue, which peek leaves in place.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    static PDFView loadedPdf(Activity reader) throws Exception {
        final PDFView pdf = (PDFView) reader.findViewById(R.id.view_pdf);
        // Pages load in the background; a page count above zero marks the document as open.
        waitFor(() -> pdf.getPageCount() > 0);
        return pdf;
    }

    /** A finger swipe from right to left: the next page. */
    static void swipeToNextPage(View view) {
        long t = SystemClock.uptimeMillis();
        // A down at x 300 and an up at x 20 on the same row, 100 ms apart, with no moves between:
        // a fast leftward swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 200, 0));
        // Idling lets the page change land before the next swipe or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject entryOfMember1(String array, int book) {
        for (JsonObject o : server.getStore().list(array)) {
            // Returns the first entry in store order for member 1 and this book, or null if there
            // is none.
            if (o.get("mid").getAsInt() == 1 && o.get("book").getAsInt() == book) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void readingIsKeptInTheHistoryAndReopensWhereItWasLeft() throws Exception {
        logIn(1, "13800000001");
        // Book 8 is a PDF, opened by the PDF reader.
        BookInfoActivity activity = open(8);
        button(activity, "阅读").performClick();
        Intent intent = startedReader(activity);
        assertEquals(ReadPDFActivity.class.getName(), intent.getComponent().getClassName());
        JsonObject read = entryOfMember1("reads", 8);
        // The reader gets the id of the read entry created on the server when reading started.
        assertEquals(read.get("readid").getAsInt(), intent.getIntExtra("read_id", -1));
        assertTrue(listed(Const.BOOKS_TYPE_HISTORY, "安徒生童话"));

        ReadPDFActivity reader = Robolectric.buildActivity(ReadPDFActivity.class, intent).setup().get();
        PDFView pdf = loadedPdf(reader);
        swipeToNextPage(pdf);
        swipeToNextPage(pdf);
        // Pages count from 0, so two swipes from the first page reach page 2.
        assertEquals(2, pdf.getCurrentPage());
        reader.findViewById(R.id.btn_return).performClick();
        waitFor(reader::isFinishing);
        // Leaving the reader closes the read entry with an end time.
        assertTrue(read.has("endtime"));

        ReadPDFActivity again = Robolectric.buildActivity(ReadPDFActivity.class, intent).setup().get();
        // A new reader with the same intent reopens on page 2, where the first one left off.
        assertEquals(2, loadedPdf(again).getCurrentPage());

        // An EPUB opens the EPUB reader.
        BookInfoActivity epub = open(1);
        button(epub, "阅读").performClick();
        Intent epubIntent = startedReader(epub);
        assertEquals(ReadEPubActivity.class.getName(), epubIntent.getComponent().getClassName());
        final ReadEPubActivity epubReader = Robolectric.buildActivity(ReadEPubActivity.class, epubIntent).setup().get();
        // A fixed pause for the EPUB to open before return is pressed; no condition is awaited.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        epubReader.findViewById(R.id.btn_return).performClick();
        waitFor(epubReader::isFinishing);
        // Book 1's read entry is closed in the same way as the PDF's.
        assertTrue(entryOfMember1("reads", 1).has("endtime"));
    }

    @Test
    public void trialStopsAfterFivePagesAndLeadsToPurchase() throws Exception {
        logIn(1, "13800000001");
        BookInfoActivity activity = open(2);
        button(activity, "试读").performClick();
        // Read without waiting: the trial reader is started by the click itself.
        ShadowActivity.IntentForResult trial = shadowOf(activity).getNextStartedActivityForResult();
        // read_type 0 marks a trial.
        assertEquals(0, trial.intent.getIntExtra("read_type", -1));

        ReadPDFActivity reader = Robolectric.buildActivity(ReadPDFActivity.class, trial.intent).setup().get();
        PDFView pdf = loadedPdf(reader);
        // Seven swipes, yet the reader stays on page 5 and shows the trial's end alert.
        for (int i = 0; i < 7; i++) {
            swipeToNextPage(pdf);
        }
        assertEquals(5, pdf.getCurrentPage());
        assertEquals("试阅结束,继续阅读请购买", latestAlert());
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        // The back key leaves the trial's end on screen.
        end.onBackPressed();
        // The dialog is still showing after back, so it cannot be cancelled that way.
        assertTrue(end.isShowing());
        end.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(reader::isFinishing);

        // Handing the reader's result back makes the page start the pay screen for the same book.
        shadowOf(activity).receiveResult(trial.intent, shadowOf(reader).getResultCode(), null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(2, ((BookPay) pay.getSerializableExtra("book")).getId());
    }

    @Test
    public void videoPlaysTheBooksVideoFromTheServer() throws Exception {
        // Book 6 carries a video.
        BookInfoActivity activity = open(6);
        assertTrue(showsText(activity.getWindow().getDecorView(), "主讲：历史讲堂"));
        ShadowAlertDialog.reset();
        button(activity, "播放").performClick();
        // Off Wi-Fi the player opens after a confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A server video is addressed as host plus the book's video path, so the player gets a
        // full address.
        assertEquals(AppEnvironment.host + "/upload/video/book_6.mp4",
                intent.getStringExtra(OnlineVideoActivity.EXTRA_VIDEO_URL));
        OnlineVideoActivity player = Robolectric.buildActivity(OnlineVideoActivity.class, intent).setup().get();
        // The player stays open with the address it was given.
        assertFalse(player.isFinishing());

        // An outside video opens its address in the web view.
        server.getStore().book(6).addProperty("video_isout", 1);
        // The book is marked as having an outside video with a full address, and the page is
        // reopened to read the changed book.
        server.getStore().book(6).addProperty("video", AppEnvironment.host + "/upload/video/book_6.mp4");
        activity = open(6);
        ShadowAlertDialog.reset();
        button(activity, "播放").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppEnvironment.host + "/upload/video/book_6.mp4", web.getStringExtra("url"));
    }

    @Test
    public void shareDrawsThePictureAndPostsTheBookToTheCircle() throws Exception {
        logIn(1, "13800000001");
        BookInfoActivity activity = open(1);
        ShadowAlertDialog.reset();
        button(activity, "分享").performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The share picture is written to a file before the share board appears.
        assertTrue(new File(BookModel.getInstance().PATH_DOCUMENT_SHARES + "share.png").exists());
        // The share board: six outside platforms, then the app's own circle button.
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(7, board.getItems().length);
        board.clickOnItem(6);
        shadowOf(Looper.getMainLooper()).idle();
        // The circle share opens a text dialog. Its positive button posts, and the reset makes
        // latestAlert wait for the answer to the post.
        AlertDialog text = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        text.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("分享成功，请到书虫圈-书评查看", latestAlert());
        // The newest post is the last one in the store.
        JsonObject post = server.getStore().list("posts").get(server.getStore().list("posts").size() - 1);
        assertEquals("小王子", post.get("title").getAsString());
        // The test types nothing, so the dialog's preset text is posted.
        assertEquals("是本好书，值得推荐！", post.get("content").getAsString());
        assertEquals(1, post.get("book").getAsInt());
    }

    @Test
    public void favoriteAndPurchaseNeedALoginAndRepeatsAreRefused() throws Exception {
        // Without a login, favorite and purchase both start the login screen, and nothing reaches
        // the server.
        BookInfoActivity activity = open(2);
        button(activity, "收藏").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        button(activity, "购买").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.getStore().list("favorites").size());

        logIn(1, "13800000001");
        button(activity, "收藏").performClick();
        assertEquals("收藏成功", latestAlert());
        ShadowAlertDialog.reset();
        // Idling lets the first click's debounce end before the second click, which would
        // otherwise be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        button(activity, "收藏").performClick();
        assertEquals("您已收藏过该书", latestAlert());
        // The server refuses the repeat, so the store still holds one favorite.
        assertEquals(1, server.getStore().list("favorites").size());
    }

    @Test
    public void aPageClosedOrCommentedOnBeforeTheBookArrives() throws Exception {
        logIn(1, "13800000001");
        // Holds every server answer until countDown, so both pages act before any book arrives.
        answersHeld = new CountDownLatch(1);
        // The first page is destroyed while its request is still pending; its late answer must not
        // break the next page.
        Robolectric.buildActivity(BookInfoActivity.class, new Intent().putExtra("book_id", 1)).setup().pause().stop().destroy();
        BookInfoActivity activity = Robolectric.buildActivity(BookInfoActivity.class, new Intent().putExtra("book_id", 1)).setup().get();
        click(activity, R.id.input);
        ((EditText) activity.findViewById(R.id.input_comment)).setText("还没读完");
        // The comment is sent before the book's details have arrived.
        click(activity, R.id.btn_send);
        answersHeld.countDown();
        assertEquals("评论成功", latestAlert());
        // The new comment is stored for book 1 even though it was sent before the details came.
        assertEquals(1, server.getStore().list("comments").get(2).get("book").getAsInt());
    }

    @Test
    public void aMissingOrUnknownBookAnEmptyCommentAndNoServerAreReported() throws Exception {
        // With no book id the page shows a toast and finishes at once, so no waitFor is needed.
        BookInfoActivity none = Robolectric.buildActivity(BookInfoActivity.class).setup().get();
        assertEquals("数据错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // Book 99 is not in the stub data; the server's answer leads to the toast.
        Robolectric.buildActivity(BookInfoActivity.class, new Intent().putExtra("book_id", 99)).setup();
        waitFor(() -> "该书不存在".equals(ShadowToast.getTextOfLatestToast()));

        BookInfoActivity activity = open(1);
        click(activity, R.id.input);
        // The input is left empty: the send is refused on the device, and the store keeps its two
        // comments.
        click(activity, R.id.btn_send);
        assertEquals("发送内容不得为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.getStore().list("comments").size());

        // With the server stopped, the next page load fails with the network toast.
        server.stop();
        Robolectric.buildActivity(BookInfoActivity.class, new Intent().putExtra("book_id", 1)).setup();
        waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
