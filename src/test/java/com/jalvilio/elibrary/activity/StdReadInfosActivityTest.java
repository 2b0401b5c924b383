/*
 * As member 2, opens one student's reading records, with student id 1 passed in the intent, and
 * checks a listed book and its minutes. A keyword search then narrows the list to the single
 * matching book and its read time. Both checks poll, since the list fills only after the server
 * replies.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StdReadInfosActivityTest extends AppTestBase {

    @Test
    public void listsAStudentsReadingAndSearchesIt() throws Exception {
        logIn(2, "13800000002");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), StdReadInfosActivity.class).putExtra("student", 1);
        StdReadInfosActivity activity = Robolectric.buildActivity(StdReadInfosActivity.class, it).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_infos);
        waitFor(() -> showsText(list, "小王子") && showsText(list, "阅读时长：45分钟"));

        ((EditText) activity.findViewById(R.id.input_keyword)).setText("西游");
        activity.findViewById(R.id.btn_search).performClick();
        // The old rows are replaced, not kept: exactly one row must remain.
        waitFor(() -> list.getAdapter().getCount() == 1 && showsText(list, "西游记")
                && showsText(list, "阅读时间：2024-02-26 19:00"));
    }
}
