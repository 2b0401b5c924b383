/*
 * Checks the manager's student list. Member 2 sees five students with their totals, and grade and
 * class spinners plus a keyword narrow the list. Tapping a row starts the records screen for that
 * student's id, while member 1 is turned away with a toast.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StdReadMemberActivityTest extends AppTestBase {

    @Test
    public void filtersMyStudentsAndOpensOnesRecords() throws Exception {
        logIn(2, "13800000002");
        StdReadMemberActivity activity = Robolectric.buildActivity(StdReadMemberActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_infos);
        waitFor(() -> showsText(list, "20240301/李小明") && showsText(list, "总时长：75分钟"));
        // All five students are listed before any filter is applied.
        assertEquals(5, list.getAdapter().getCount());

        // Grade three, class two.
        ((Spinner) activity.findViewById(R.id.spinner_grade)).setSelection(3);
        ((Spinner) activity.findViewById(R.id.spinner_banji)).setSelection(2);
        // Spinner choices only take effect when search is pressed; this one leaves 2 rows.
        activity.findViewById(R.id.btn_search).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        ((EditText) activity.findViewById(R.id.input_keyword)).setText("红");
        activity.findViewById(R.id.btn_search).performClick();
        // The keyword is applied on top of the spinner filters, narrowing 2 rows to 1.
        waitFor(() -> list.getAdapter().getCount() == 1 && showsText(list, "阅读数：1"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StdReadInfosActivity.class.getName(), next.getComponent().getClassName());
        // The "student" extra carries the matched member's id, 3.
        assertEquals(3, next.getIntExtra("student", 0));
    }

    @Test
    public void studentsAreShownToManagersOnly() throws Exception {
        logIn(1, "13800000001");
        Robolectric.buildActivity(StdReadMemberActivity.class).setup();
        // The refusal arrives as a toast once the screen has checked the login.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("只有管理员可以查看", ShadowToast.getTextOfLatestToast());
    }
}
