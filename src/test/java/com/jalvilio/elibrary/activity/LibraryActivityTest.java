/*
 * Walks the flow in which the app manager chooses a library. After login, member 2 sees the right
 * button on the mall, which opens the provinces screen for a result. A province opens the
 * libraries screen for a result, where city and keyword narrow the list, and a tap saves the
 * library on the server. The results are handed back by hand through receiveResult, and the mall
 * then reloads its title for the new library.
 */
package com.jalvilio.elibrary.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.event.EventLoginOrLogout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LibraryActivityTest extends MallTestBase {

    @Test
    public void theAppManagerChoosesAnotherLibraryAndTheMallReloadsForIt() throws Exception {
        final MainActivity mall = openMall();
        logIn(2, "13800000002");
        // Posting the login event makes the open mall refresh for the logged-in member, which is
        // what makes the button appear.
        EventBus.getDefault().post(new EventLoginOrLogout(true));
        waitFor(() -> mall.findViewById(R.id.btn_right).isShown());

        mall.findViewById(R.id.btn_right).performClick();
        // The provinces screen is started for a result, so its Intent is read with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult toProvinces = shadowOf(mall).getNextStartedActivityForResult();
        final ProvinceActivity provinces = Robolectric.buildActivity(ProvinceActivity.class, toProvinces.intent).setup().get();
        final ListView regions = (ListView) provinces.findViewById(R.id.lv_librarys);
        waitFor(() -> showsText(regions, "浙江省(3)"));
        tapItem(regions, 0);
        ShadowActivity.IntentForResult toLibraries = shadowOf(provinces).getNextStartedActivityForResult();
        LibraryActivity libraries = Robolectric.buildActivity(LibraryActivity.class, toLibraries.intent).setup().get();
        ListView list = (ListView) libraries.findViewById(R.id.lv_librarys);
        // The province row reports 3 libraries, and all three are listed before any filter.
        assertEquals(3, list.getAdapter().getCount());
        // The city spinner: 不限城市, 杭州市, 宁波市.
        ((Spinner) libraries.findViewById(R.id.spinner_grade)).setSelection(1);
        // The spinner's selection is delivered through the main looper, so the looper must idle
        // before the count changes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        ((EditText) libraries.findViewById(R.id.input_keyword)).setText("文三");
        libraries.findViewById(R.id.btn_search).performClick();
        // The count is asserted right after the click, so the keyword filter must apply before
        // performClick returns.
        assertEquals(1, list.getAdapter().getCount());

        tapItem(list, 0);
        waitFor(libraries::isFinishing);
        assertEquals(1002, server.getStore().member(2).get("library").getAsInt());
        // Robolectric does not pass results back by itself, so each result is delivered to its
        // parent in turn, innermost first.
        shadowOf(provinces).receiveResult(toLibraries.intent, Activity.RESULT_OK, null);
        assertTrue(provinces.isFinishing());
        shadowOf(mall).receiveResult(toProvinces.intent, Activity.RESULT_OK, null);
        final TextView title = (TextView) mall.findViewById(R.id.navigator_title);
        waitFor(() -> title.getText().toString().equals("文三路小学图书馆"));
    }
}
