/*
 * Shared helpers for the app's screens: they read the orientation and package info, pick a device
 * id, and start WebActivity or the system package installer. Failures in reading package info or
 * the phone id are caught and turned into fallbacks instead of being thrown.
 */
package com.jalvilio.elibrary.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Base of every screen: the book-grid column count, orientation, version, device id, the plain
 * web page and the update installer.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * A public static, so any screen can change it and every screen after that sees the new column
     * count; it starts at 3.
     */
    public static int GRID_BOOK_NUM = 3;

    protected boolean isHeng() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected int getVersionCode() {
        PackageInfo info = packageInfo();
        // 0 here, and an empty name below, are the fallbacks when the app's own package info can't
        // be read.
        return info == null ? 0 : info.versionCode;
    }

    protected String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    private PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The device id, or the Android id where the phone's id can't be read.
     */
    protected String imei() {
        String id = null;
        try {
            // Without the phone permission getDeviceId throws SecurityException; it is caught, id
            // stays null and the Android id is used.
            id = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return id != null ? id : Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    protected void openWeb(String name, String url) {
        Intent intent = new Intent(this, WebActivity.class);
        // These keys match WebActivity's EXTRA_NAME and EXTRA_URL, so both sides must change
        // together.
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    protected void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
