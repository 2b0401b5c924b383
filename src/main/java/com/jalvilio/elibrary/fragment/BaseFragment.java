/*
 * Base class for support-library fragments that bundles shared UI helpers: toasts with optional
 * format arguments, one translucent progress dialog kept in mProgress, app version lookup, screen
 * size and orientation checks, and opening a URL in a browser or in WebActivity. The helpers reach
 * the Context through getActivity(), which is null while the fragment is detached, so they are
 * meant to be called only while it is attached.
 */
package com.jalvilio.elibrary.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.activity.WebActivity;

import net.tuofang.utils.UiUtil;

public class BaseFragment extends Fragment {

    protected FragmentTransaction mTransaction;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transaction is only begun here; nothing in this class adds to it or commits it.
        mTransaction = getFragmentManager().beginTransaction();
    }

    protected Fragment getFragmentContext() {
        return this;
    }

    protected Context getActivityContext() {
        return getActivity();
    }

    protected Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    protected void showMessage(String msg, Object... args) {
        String message = createMessage(msg, args);
        Toast.makeText(getActivityContext(), message, Toast.LENGTH_SHORT).show();
    }

    private String createMessage(String message, Object... args) {
        // Formatting runs only when args are given, so a text containing % with no args is shown
        // unchanged; ("%d left", 3) gives "3 left".
        return args.length != 0 ? String.format(message, args) : message;
    }

    private Dialog mProgress;

    protected void showProgress(String message) {
        // A new dialog is built only when none exists or the last one is hidden, so repeated calls
        // while it is showing keep a single dialog.
        if ((this.mProgress == null) || (!this.mProgress.isShowing())) {
            this.mProgress = new Dialog(getActivityContext(), android.R.style.Theme_Translucent_NoTitleBar);
            this.mProgress.setContentView(R.layout.dialog_progress);
            this.mProgress.show();
            // The window is sized after show(), using UiUtil.dp2px with 100 for both width and
            // height.
            this.mProgress.getWindow().setLayout(
                    UiUtil.dp2px(getResources().getDisplayMetrics().density, 100.0F),
                    UiUtil.dp2px(getResources().getDisplayMetrics().density, 100.0F));
        }
    }

    protected void dismissProgress() {
        try {
            // Failures while dismissing are caught and printed rather than thrown.
            if ((this.mProgress != null) && (this.mProgress.isShowing())) this.mProgress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean isProgressing() {
        return (this.mProgress != null) && (this.mProgress.isShowing());
    }

    protected int getVersionCode() {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        PackageManager pm = getActivityContext().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getActivityContext().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    protected String getVersionName() {
        // Stays empty when the package lookup fails.
        String versionName = "";
        PackageManager pm = getActivityContext().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getActivityContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    protected int isPadParam() {
        WindowManager wm = (WindowManager) getActivityContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int densityDpi = dm.densityDpi;
        double x = Math.pow(dm.widthPixels, 2.0D);
        double y = Math.pow(dm.heightPixels, 2.0D);
        // Diagonal in pixels divided by dpi gives inches: 1200x1920 at 240 dpi is about 2264/240 =
        // 9.4, returning 1, while 1080x1920 at 480 dpi is about 2203/480 = 4.6, returning -1.
        return Math.sqrt(x + y) / densityDpi >= 8.0D ? 1 : -1;
    }

    protected boolean isHeng() {
        // Any orientation other than landscape, including undefined, leaves this false.
        boolean result = false;
        Configuration mConfiguration = getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        switch (ori) {
            case android.content.res.Configuration.ORIENTATION_LANDSCAPE:
                result = true;
                break;
            case android.content.res.Configuration.ORIENTATION_PORTRAIT:
                result = false;
                break;
        }
        return result;
    }

    protected void openBrowser(String url) {
        // The string is parsed without checks and handed to whatever activity resolves ACTION_VIEW
        // for it.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    protected void openWeb(String name, String url) {
        Intent intent = new Intent(getActivityContext(), WebActivity.class);
        // The extras keys "name" and "url" have to change together with wherever the extras are
        // read.
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
