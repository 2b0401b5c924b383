/*
 * Loads a page by posting form data to a URL taken from the intent, and lets that page call back
 * into the app through a JavaScript bridge named cmreadsdk. The bridge answers a few action names.
 * A subscribeContent call carrying code 200 sets RESULT_OK and closes the screen. The back key
 * opens a dialog that either steps back in the page history or closes the screen with RESULT_OK.
 */
package com.jalvilio.elibrary.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.jalvilio.elibrary.R;

import cz.msebera.android.httpclient.util.EncodingUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
	private static final String TAG = "WebViewActivity";
	WebView webview;
	private String url;
	private String postData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		url = getIntent().getStringExtra("url");
		postData = getIntent().getStringExtra("postData");
		initWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webview = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.requestFocus();
		webview.setScrollbarFadingEnabled(true);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setVerticalScrollBarEnabled(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps link navigation inside this WebView instead of handing it
				// to another app.
				return false;
			}
		});
		// The @JavascriptInterface method becomes callable from page script as
		// cmreadsdk.callClient(act, jsonStr).
		webview.addJavascriptInterface(new Object() {
			/**
			 * 页面通过 cmreadsdk.callClient 调用客户端;
			 * "subscribeContent" 返回码为200时关闭页面并返回成功
			 * @param act Html内方法名
			 * @param jsonStr html内传递的JSON数据
			 * @return 调用结果
			 */
			@JavascriptInterface
			public String callClient(String act, String jsonStr) {
				// These three actions just report true; notifyToast and any unknown action get an
				// empty string.
				if (act.equals("continueTaskForRecharge")) {
					return "true";
				}
				if (act.equals("sendSMSWithResponse")) {
					
					return "true";
				}
				if (act.equals("isNetworkConnected")) {
					return "true";
				} 
				if (act.equals("notifyToast")) {
					return "";
				}
				if(act.equals("subscribeContent")){
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						// optString falls back to an empty string when a key is absent, so a
						// missing code never equals 200.
						String code = jsonObject.optString("code",""); // 返回码
						String code_desc = jsonObject.optString("code_desc",""); // 返回码描述
						Toast.makeText(getApplicationContext(), code_desc, Toast.LENGTH_SHORT).show();
						if(code.equals("200")){
							setResult(RESULT_OK);
							finish();
						}
					} catch (JSONException e) {
						// Invalid JSON is only logged, and the call still returns an empty string.
						e.printStackTrace();
					}
				}
				return "";
			}
		}, "cmreadsdk");
		// postData is encoded as UTF-8 bytes and sent as the POST body of the first load.
		webview.postUrl(url, EncodingUtils.getBytes(postData, "utf-8"));
	}

	/**
	 * The default back handling is never invoked, so the back key alone never closes the screen.
	 */
	@Override
	public void onBackPressed() {

		DialogInterface.OnClickListener lastWebPageButtonListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// With no history left, this option only shows a toast and the page stays open.
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					Toast.makeText(getApplicationContext(), "已经到首页!", Toast.LENGTH_SHORT).show();
				}
			}
		};

		DialogInterface.OnClickListener closeWebPageButtonListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				setResult(RESULT_OK);
				finish();
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("返回");
		builder.setMessage("您是要返回哪里");
		builder.setPositiveButton("返回上一Web页面", lastWebPageButtonListener);
		builder.setNegativeButton("结束整个Web页面", closeWebPageButtonListener);
		AlertDialog alertDialog = builder.create(); // 创建AlertDialog窗口对象
		alertDialog.show(); // 显示窗口
	}
}
