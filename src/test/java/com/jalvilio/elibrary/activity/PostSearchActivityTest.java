/*
 * Tests post search as member 1. The unfiltered list first shows all five posts, a typed keyword
 * narrows it to one match, and a spoken keyword sent through MallTestBase.speak on the voice
 * button narrows it to a different single post. Every count is polled with waitFor because results
 * arrive after the clicks return.
 */
package com.jalvilio.elibrary.activity;

import android.widget.EditText;
import android.widget.ListView;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PostSearchActivityTest extends AppTestBase {

    @Test
    public void typedAndSpokenSearches() throws Exception {
        logIn(1, "13800000001");
        PostSearchActivity activity = Robolectric.buildActivity(PostSearchActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_posts);
        // Five rows are the whole list before any keyword is applied.
        waitFor(() -> list.getAdapter().getCount() == 5);

        ((EditText) activity.findViewById(R.id.input_keyword)).setText("读书会");
        activity.findViewById(R.id.btn_search).performClick();
        // "读书会" matches only one post.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(showsText(list, "周末读书会"));

        MallTestBase.speak(activity.findViewById(R.id.btn_voice), "童话");
        waitFor(() -> showsText(list, "最喜欢的童话"));
        // The spoken search replaces the typed one's results rather than adding to them.
        assertEquals(1, list.getAdapter().getCount());
    }
}
