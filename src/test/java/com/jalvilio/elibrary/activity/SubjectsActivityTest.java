/*
 * Goes from the mall's home icon to the subjects list, opens the first subject, and checks its
 * book list, title, and that tapping a book starts the book page with its id. A second test, in
 * landscape, fires the pull-to-refresh listener through reflection and checks that the book list
 * is not doubled. The navigation helpers come from MallTestBase.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.jalvilio.elibrary.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubjectsActivityTest extends MallTestBase {

    private SubjectinfoActivity openFirstSubject() throws Exception {
        MainActivity mall = openMall();
        SubjectsActivity subjects = tapAndStart(mall, mall.findViewById(R.id.icon_home_4), SubjectsActivity.class);
        final ListView list = (ListView) subjects.findViewById(R.id.lv_subjects);
        // Two subjects must have loaded before the first can be tapped.
        waitFor(() -> list.getAdapter().getCount() == 2);
        tapItem(list, 0);
        return startNext(subjects, SubjectinfoActivity.class);
    }

    @Test
    public void aSubjectShowsItsBooksThatOpenTheBookPage() throws Exception {
        final SubjectinfoActivity info = openFirstSubject();
        final ListView books = (ListView) info.findViewById(R.id.lv_subjectinfos);
        waitFor(() -> books.getAdapter().getCount() == 2);
        assertEquals("寒假读书计划", info.getTitle().toString());
        assertTrue(showsText(books, "老师推荐：关于友谊"));
        tapItem(books, 1);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), next.getComponent().getClassName());
        // The second row, index 1, carries book id 7.
        assertEquals(7, next.getIntExtra("book_id", 0));
    }

    @Test
    @Config(qualifiers = "land")
    public void refreshingASubjectInLandscapeKeepsEachBookOnce() throws Exception {
        final SubjectinfoActivity info = openFirstSubject();
        final ListView books = (ListView) info.findViewById(R.id.lv_subjectinfos);
        waitFor(() -> books.getAdapter().getCount() == 2);
        // The support library's SwipeRefreshLayout calls its listener once its spinner animation ends.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(info.findViewById(R.id.view_refresh))).onRefresh();
        // 500 ms of looper time lets the refresh's queued work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> !info.isProgressing());
        // The reload replaces the rows instead of appending to them, so the count stays 2.
        assertEquals(2, books.getAdapter().getCount());
    }
}
