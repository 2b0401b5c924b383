/*
 * Reads a Notify passed as a Serializable extra and copies its title, time and content into three
 * text views.
 */
package com.jalvilio.elibrary.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.Notify;

/**
 * Shows one notice (extra "notify"): its title, time and content.
 */
public class NoticeDetailActivity extends UINavigatorActivity {
    public static final String EXTRA_NOTIFY = "notify";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        setTitle("通知详情");

        // The cast needs the extra under this key to be a Notify; a missing extra gives null,
        // which shows an error and closes the screen before any view is touched.
        Notify notify = (Notify) getIntent().getSerializableExtra(EXTRA_NOTIFY);
        if (notify == null) {
            showMessage("数据错误！");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(notify.getTitle());
        ((TextView) findViewById(R.id.tv_time)).setText(notify.getTime());
        ((TextView) findViewById(R.id.tv_content)).setText(notify.getContent());
    }
}
