/*
 * Opens the URL from its extra in a WebView, with the name extra as the title.
 */
package com.jalvilio.elibrary.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvilio.elibrary.R;

/**
 * A plain web page: extra "name" is the title, "url" the page. Links open in the same view.
 */
public class WebActivity extends UINavigatorActivity {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_URL = "url";

    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        String name = getIntent().getStringExtra(EXTRA_NAME);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing name gives an empty title instead of null.
        setTitle(name == null ? "" : name);

        mWebView = (WebView) findViewById(R.id.webview);
        // JavaScript is turned on before anything loads, so scripts run on the first page too.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // Without a URL an error is shown, but the screen stays open and the WebView loads
        // nothing.
        if (url == null || url.length() == 0) {
            showMessage("数据错误！");
            return;
        }
        mWebView.loadUrl(url);
    }
}
