package com.jalvilio.elibrary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.jalvilio.elibrary.AppTestBase;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.view.PullToRefreshView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mall screens start from the mall: a tap there hands on the Intent that opens them. */
public abstract class MallTestBase extends AppTestBase {

    /** The launcher's first screen, once its home has answered (its banner has pages). */
    protected MainActivity openMall() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final MainActivity mall = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        final ViewPager banner = (ViewPager) ((ViewGroup) mall.findViewById(R.id.convenientBanner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        return mall;
    }

    /** Taps a view and returns the screen that the tap started, built from the same Intent. */
    protected static <T extends Activity> T tapAndStart(Activity from, View view, Class<T> screen) {
        view.performClick();
        return startNext(from, screen);
    }

    /** Starts the screen that was last asked for, from the Intent it was asked with. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    protected static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Types into the voice stand-in's dialog and confirms it. */
    protected static void speak(View voiceButton, String words) {
        voiceButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(words);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its end and pulls the footer up as a finger would. */
    protected static void pullFooter(PullToRefreshView refresh, AdapterView<?> list) throws Exception {
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        long t = SystemClock.uptimeMillis();
        float y = refresh.getHeight() - 10;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int step = 1; step <= 5; step++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y - step * 100, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y - 500, 0));
    }
}
