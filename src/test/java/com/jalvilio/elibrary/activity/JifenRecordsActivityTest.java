/*
 * Adds one money record for member 1 to the stub store, opens the records screen and checks that
 * the record is listed and that the server marks it read. The right button must then open the
 * recharge screen.
 */
package com.jalvilio.elibrary.activity;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class JifenRecordsActivityTest extends AppTestBase {

    @Test
    public void listsMyMoneyRecordsAndOpensRecharge() throws Exception {
        logIn(1, "13800000001");
        // read 0 marks the record unread, so a later value of 1 can only come from this screen's
        // request.
        JsonObject record = new JsonObject();
        record.addProperty("mid", 1);
        record.addProperty("name", "购买《昆虫记》");
        record.addProperty("money", -500);
        record.addProperty("time", "2024-03-01 10:00");
        record.addProperty("read", 0);
        server.getStore().array("moneys").add(record);
        Activity activity = Robolectric.buildActivity(JifenRecordsActivity.class).setup().get();
        waitFor(() -> showsText(activity.findViewById(R.id.lv_records), "购买《昆虫记》")
                && showsText(activity.findViewById(R.id.lv_records), "-500"));
        // The same JsonObject instance sits in the store, so the server's update to read is
        // visible through this reference.
        assertEquals(1, record.get("read").getAsInt());

        activity.findViewById(R.id.btn_right).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
