/*
 * Walks the monthly-package path end to end. The mall's second home icon opens the package search,
 * and a spoken keyword narrows two packages to one. That package's info page starts PayActivity
 * for a result, with a BookPay order. Paying from the balance is refused, then succeeds once the
 * server's stored member is given money, and the result handed back marks the package as bought.
 * Each activity is built from the intent the one before it started, so the steps must run in this
 * order.
 */
package com.jalvilio.elibrary.activity;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.Book;
import com.jalvilio.elibrary.classes.BookPay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BookSearchByMonthsActivityTest extends MallTestBase {

    @Test
    public void aSpokenKeywordFindsAPackageWhosePageSubscribes() throws Exception {
        MainActivity mall = openMall();
        BookSearchByMonthsActivity months = tapAndStart(mall, mall.findViewById(R.id.icon_home_2), BookSearchByMonthsActivity.class);
        final GridView grid = (GridView) months.findViewById(R.id.gv_books);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        speak(months.findViewById(R.id.btn_voice), "科普");
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("科普探索包月", ((Book) grid.getAdapter().getItem(0)).getName());

        // Login comes after the search, which works signed out, and before opening the package,
        // whose purchase is made for member 1.
        logIn(1, "13800000001");
        tapItem(grid, 0);
        final BookMonthInfoActivity info = startNext(months, BookMonthInfoActivity.class);
        waitFor(() -> "科普探索包月".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString()));
        info.findViewById(R.id.btn_buy).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        BookPay order = (BookPay) pay.intent.getSerializableExtra(PayActivity.EXTRA_BOOK);
        assertEquals(52, order.getId());
        // The order carries package id 52 with type 2, read back from the PayActivity.EXTRA_BOOK
        // extra.
        assertEquals(2, order.getType());

        // Paid from the balance: refused while short, bought once the balance suffices.
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
        ((Spinner) payActivity.findViewById(R.id.spinner_type)).setSelection(2);
        // With spinner position 2 selected, the member's stored money is too low, so the server
        // answers with the not-enough-balance toast.
        payActivity.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("虫豆余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        // Writes 800 straight into the stored member, the same amount the success message reports
        // as deducted.
        server.getStore().member(1).addProperty("money", 800);
        // Resetting drops earlier dialogs, so the wait below only sees the dialog raised by this
        // second payment.
        ShadowAlertDialog.reset();
        payActivity.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("购买成功，已扣除800虫豆", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(payActivity::isFinishing);
        // Robolectric does not deliver activity results by itself, so PayActivity's result code is
        // handed to the info page by hand; the page then shows "已购买" and disables the button.
        shadowOf(info).receiveResult(pay.intent, shadowOf(payActivity).getResultCode(), null);
        final Button buy = (Button) info.findViewById(R.id.btn_buy);
        waitFor(() -> "已购买".equals(buy.getText().toString()));
        assertFalse(buy.isEnabled());
    }
}
