/*
 * Tests the points mall. Member 1's points and the ware grid load from the stub server, tapping a
 * ware opens its detail with that ware, and the records link opens the exchange list. A
 * pull-to-refresh then reloads the points; the refresh is fired by calling the
 * SwipeRefreshLayout's own listener through reflection.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.JifenWare;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class JifenMallActivityTest extends AppTestBase {

    @Test
    public void showsMyPointsAndTheWaresAndOpensThem() throws Exception {
        logIn(1, "13800000001");
        JifenMallActivity activity = Robolectric.buildActivity(JifenMallActivity.class).setup().get();
        GridView wares = (GridView) activity.findViewById(R.id.gv_wares);
        waitFor(() -> showsText(wares, "儿童绘本"));
        assertEquals("积分20", ((TextView) activity.findViewById(R.id.tv_point)).getText().toString());
        // Child 2 is the third ware, and its price label must read 300 points.
        assertEquals("300积分", ((TextView) wares.getChildAt(2).findViewById(R.id.tv_point)).getText().toString());

        // Position 2 is the third ware, whose id is 3, so that ware is what the detail Intent must
        // carry.
        wares.performItemClick(wares.getChildAt(2), 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WareDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, ((JifenWare) next.getSerializableExtra("ware")).getId());
        activity.findViewById(R.id.tv_records).performClick();
        assertEquals(JifenExchangesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Pulling down reloads: points earned meanwhile show.
        server.getStore().member(1).addProperty("jifen", 25);
        // The listener field is private; reading it lets the test run the same refresh that a pull
        // would start.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.view_refresh))).onRefresh();
        // Advances the main looper by 500 ms so posted or delayed refresh work runs before the
        // wait for the new text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_point)).getText().toString().equals("积分25"));
    }
}
