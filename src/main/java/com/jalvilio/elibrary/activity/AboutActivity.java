/*
 * Sets the about page's layout and title, then shows the version name, which is empty when the
 * app's package info can't be read.
 */
package com.jalvilio.elibrary.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalvilio.elibrary.R;

/**
 * About page: the app's name and version.
 */
public class AboutActivity extends UINavigatorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("关于");

        ((TextView) findViewById(R.id.tv_version)).setText("版本号：" + getVersionName());
    }
}
