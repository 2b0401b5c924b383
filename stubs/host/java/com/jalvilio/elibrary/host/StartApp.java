/*
 * Host stand-in: does what the phone's launcher does, and no more. It starts the stub server,
 * launches the manifest's launcher activity against it under Robolectric, lets the first
 * screen's requests answer, prints the texts on screen and writes a PNG of the screen
 * (target/start-screen.png, or the path in -Dstart.png).
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.jalvilio.elibrary.host;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jalvilio.elibrary.activity.MainActivity;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(Integer.getInteger("stub.port", 0));
        server.start();
        try {
            AppEnvironment.host = "http://127.0.0.1:" + server.getPort();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            layOutTabs((TabHost) activity.findViewById(android.R.id.tabhost));
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            for (int i = 0; i < 60; i++) {
                looper.idle();
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("=== Screen texts (" + activity.getClass().getSimpleName() + ") ===");
            for (String t : texts) {
                System.out.println(t);
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("start.png", "target/start-screen.png"));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== Screen written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Robolectric's TabHost piles each tab's indicator in the tab host's own frame; a phone's puts
     * them into its TabWidget, one equal share of the bar each, the current one selected.
     */
    private static void layOutTabs(TabHost tabs) {
        TabWidget widget = tabs.getTabWidget();
        List<View> indicators = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) != widget.getParent()) {
                indicators.add(tabs.getChildAt(i));
            }
        }
        for (View indicator : indicators) {
            tabs.removeView(indicator);
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            widget.addView(indicator);
        }
        widget.setCurrentTab(Math.max(tabs.getCurrentTab(), 0));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
