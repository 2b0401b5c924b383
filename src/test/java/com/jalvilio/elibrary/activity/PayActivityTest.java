/*
 * Covers the pay screen for one book, with the payment type picked by spinner position in each
 * test. PayTask.resultStatus and WXAPIFactory.lastReq are static fields that the tests set or
 * read, so a test that changes one puts it back. A book counts as bought only when the store holds
 * a purchase for member 2 and book 2. Orders are read straight from the store to see what the
 * server recorded, and one test marks an order paid there to show that only a server-side paid
 * order completes a purchase.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.widget.Spinner;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.BookPay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayActivityTest extends AppTestBase {

    /** The pay screen for book 2 (昆虫记, 5 yuan) as the book page starts it, for member 2 (600 points, which pay nothing). */
    private PayActivity payForBook(int payType) {
        logIn(2, "13800000002");
        BookPay bp = new BookPay();
        bp.setId(2);
        bp.setName("昆虫记");
        bp.setIntro("昆虫世界的观察笔记。");
        bp.setPrice(5);
        bp.setType(1);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra(PayActivity.EXTRA_BOOK, bp);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, it).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner_type)).setSelection(payType);
        return activity;
    }

    /** Clicks pay and waits for the dialog that answers it. */
    private String payAndAwaitDialog(PayActivity activity) throws Exception {
        // Resetting clears the latest dialog, so the wait below cannot be met by one left from an
        // earlier payment in the same test.
        ShadowAlertDialog.reset();
        activity.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private boolean bought() {
        for (JsonObject p : server.getStore().list("purchases")) {
            // Purchases with no book field are skipped before it is read.
            if (p.get("mid").getAsInt() == 2 && p.has("book") && p.get("book").getAsInt() == 2) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void alipayAnswersUnpaidAndNothingIsBought() throws Exception {
        PayActivity activity = payForBook(0);
        assertTrue(showsText(activity.findViewById(R.id.root_view), "昆虫记"));
        // A price of 5 shows as 500.0 units and 5.0 yuan, a hundred units for each yuan.
        assertTrue(showsText(activity.findViewById(R.id.root_view), "500.0虫豆(5.0元)"));
        assertEquals("支付失败", payAndAwaitDialog(activity));
        assertFalse(bought());
        // The attempt left an order for book 2 in the store, and it stays unpaid.
        JsonObject order = server.getStore().list("orders").get(0);
        assertEquals(2, order.get("book").getAsInt());
        assertFalse(order.get("paid").getAsBoolean());
    }

    @Test
    public void wechatIsHandedTheOrderAndNothingIsBought() throws Exception {
        PayActivity activity = payForBook(1);
        activity.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> WXAPIFactory.lastReq != null);
        // The order's trade number is what reaches the WeChat request as prepayId.
        assertEquals(server.getStore().list("orders").get(0).get("tradeNo").getAsString(), ((PayReq) WXAPIFactory.lastReq).prepayId);
        // lastReq is static, so it is cleared for later tests.
        WXAPIFactory.lastReq = null;
        assertFalse(bought());
    }

    @Test
    public void balancePaymentIsRefusedWhileShortAndTheBookPageStillOffersPurchase() throws Exception {
        PayActivity activity = payForBook(2);
        activity.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("虫豆余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertFalse(bought());
        // The member's points stay at 600 after the refusal, and the book page still offers to
        // buy.
        assertEquals(600, server.getStore().member(2).get("jifen").getAsInt());
        Intent it = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class).putExtra(BookInfoActivity.EXTRA_BOOK_ID, 2);
        BookInfoActivity page = Robolectric.buildActivity(BookInfoActivity.class, it).setup().get();
        waitFor(() -> showsText(page.findViewById(R.id.container_btn_func_1), "购买"));
    }

    @Test
    public void alipaySuccessBuysOnlyWhatTheServerSawPaid() throws Exception {
        // Changed only for this test; the finally block sets it back for the others.
        PayTask.resultStatus = "9000";
        try {
            PayActivity activity = payForBook(0);
            // A success status from the client alone is not enough; nothing is bought while the
            // server's order is unpaid.
            assertEquals("未收到支付结果，购买未完成", payAndAwaitDialog(activity));
            assertFalse(bought());
            // The payment service's late notice for that order, which only a test can give here.
            server.getStore().list("orders").get(0).addProperty("paid", true);
            // With the order marked paid, a second attempt is confirmed and the purchase is
            // stored.
            assertEquals("购买成功", payAndAwaitDialog(activity));
            assertTrue(bought());
        } finally {
            PayTask.resultStatus = "6001";
        }
    }
}
