/*
 * Exchanges a ware through its detail screen, then checks that the exchange records screen lists
 * it; both screens share the stub server's state for member 2.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.JifenWare;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class JifenExchangesActivityTest extends AppTestBase {

    @Test
    public void listsTheWareIJustExchanged() throws Exception {
        logIn(2, "13800000002");
        // Only the id is set, so the detail screen has to load the rest, which is why the test
        // waits for the ware's name before clicking.
        JifenWare w = new JifenWare();
        w.setId(1);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), WareDetailActivity.class).putExtra("ware", w);
        WareDetailActivity ware = Robolectric.buildActivity(WareDetailActivity.class, it).setup().get();
        waitFor(() -> showsText(ware.findViewById(R.id.root_view), "书签套装"));
        ware.findViewById(R.id.btn_commit).performClick();
        // The alert dialog marks the exchange answer; opening the records before it appears could
        // find nothing listed yet.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        JifenExchangesActivity activity = Robolectric.buildActivity(JifenExchangesActivity.class).setup().get();
        waitFor(() -> showsText(activity.findViewById(R.id.lv_exchanges), "书签套装"));
    }
}
