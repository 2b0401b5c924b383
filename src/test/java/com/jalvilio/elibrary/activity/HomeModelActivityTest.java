/*
 * Opens the module list the way a mall banner entry does, with a home id and a name in the Intent.
 * It waits for the server's single module and checks that tapping it starts the series page for
 * that book.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.widget.ListView;

import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeModelActivityTest extends MallTestBase {

    @Test
    public void theModulesOfABannerEntryOpenTheirSeriesPage() throws Exception {
        // As the mall's banner entry 科普模块 (ad 6) sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeModelActivity.class)
                .putExtra("homeid", 6).putExtra("name", "科普模块");
        // The Intent is passed to buildActivity so the screen starts with homeid 6 and its name,
        // as the banner would send them.
        HomeModelActivity modules = Robolectric.buildActivity(HomeModelActivity.class, intent).setup().get();
        final ListView list = (ListView) modules.findViewById(R.id.lv_listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(showsText(list, "十万个为什么"));
        assertTrue(showsText(list, "阅读:150 评论:0"));

        // The tap only records the next Intent; the test checks that it carries book id 3 and type
        // 2, and it does not start the series page.
        tapItem(list, 0);
        Intent next = shadowOf(modules).getNextStartedActivity();
        assertEquals(BookSeriesInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("book_id", 0));
        assertEquals(2, next.getIntExtra("type", 0));
    }
}
