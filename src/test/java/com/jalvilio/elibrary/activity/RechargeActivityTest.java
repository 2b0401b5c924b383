/*
 * Presses recharge as member 1 and checks that the stub server records an unpaid order and leaves
 * the balance at 0, while the screen reports the failure in a dialog.
 */
package com.jalvilio.elibrary.activity;

import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class RechargeActivityTest extends AppTestBase {

    @Test
    public void alipayRechargeAnswersUnpaidAndTheBalanceStays() throws Exception {
        logIn(1, "13800000001");
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        activity.findViewById(R.id.btn_recharge).performClick();
        // The dialog appears only once the server has answered, so the test polls for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("充值失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The first stored order is the one created by this press.
        JsonObject order = server.getStore().list("orders").get(0);
        assertEquals(-1, order.get("type").getAsInt());
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(0, server.getStore().member(1).get("money").getAsInt());
    }
}
