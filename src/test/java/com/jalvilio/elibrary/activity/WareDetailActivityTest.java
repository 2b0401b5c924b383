/*
 * Opens a points-mall item page for a logged-in member and exchanges the item. open logs in and
 * waits until the item's name from the stub store is shown, and exchange fills the three contact
 * fields, presses commit and returns the dialog's message. The tests check that a posted item
 * deducts points and is recorded, and that three refusals leave both points and records unchanged.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.JifenWare;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WareDetailActivityTest extends AppTestBase {

    /** The ware's page as the points mall opens it, loaded. */
    private WareDetailActivity open(int mid, int ware) throws Exception {
        // The mobile number is built from the id, e.g. 2 → 13800000002, which fits only one-digit
        // ids.
        logIn(mid, "1380000000" + mid);
        JifenWare w = new JifenWare();
        // Only the id is set; the page loads the rest of the item from the server.
        w.setId(ware);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), WareDetailActivity.class).putExtra(WareDetailActivity.EXTRA_WARE, w);
        WareDetailActivity activity = Robolectric.buildActivity(WareDetailActivity.class, it).setup().get();
        waitFor(() -> showsText(activity.findViewById(R.id.root_view), String.valueOf(server.getStore().byId("wares", "id", ware).get("name").getAsString())));
        return activity;
    }

    private String exchange(WareDetailActivity activity, String name, String phone, String address) throws Exception {
        ((EditText) activity.findViewById(R.id.user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.user_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.user_address)).setText(address);
        // Clearing the last dialog stops a previous exchange's dialog from ending the wait.
        ShadowAlertDialog.reset();
        activity.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void exchangingAWareSentByPostTakesThePointsAndRecordsIt() throws Exception {
        WareDetailActivity activity = open(2, 3);
        // Item 3 shows the contact fields for delivery.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_info_ll).getVisibility());
        assertEquals("兑换成功，剩余300积分", exchange(activity, "王老师", "13800000002", "西湖区文三路1号"));
        // Member 2 has 600 points, as the refusal test shows, so item 3 costs 300 and leaves 300.
        assertEquals(300, server.getStore().member(2).get("jifen").getAsInt());
        JsonObject record = server.getStore().list("exchanges").get(0);
        assertEquals("儿童绘本", record.get("name").getAsString());
        assertEquals("西湖区文三路1号", record.get("user_address").getAsString());
    }

    @Test
    public void exchangeIsRefusedWhenPointsAreShortOrTheAddressIsMissing() throws Exception {
        // Type 1: the page itself compares my points with the ware's and sends nothing.
        assertEquals("积分不够", exchange(open(1, 1), "", "", ""));
        // Type 2: the server checks the points, then the address.
        assertEquals("积分不够，无法兑换", exchange(open(1, 3), "小明", "13800000001", "西湖区"));
        // Enough points but no phone or address is the server's second check.
        assertEquals("请填写收货人、电话和地址", exchange(open(2, 3), "王老师", "", ""));
        // None of the three refusals writes an exchange record.
        assertTrue(server.getStore().list("exchanges").isEmpty());
        // Unchanged totals of 20 and 600 show that no refusal took any points.
        assertEquals(20, server.getStore().member(1).get("jifen").getAsInt());
        assertEquals(600, server.getStore().member(2).get("jifen").getAsInt());
    }
}
