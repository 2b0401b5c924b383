/*
 * Shows one chapter's text and offers a purchase when the server withholds it. onCreate reads the
 * book, content and chapter ids and the chapter name from the intent, sets up the WebView and
 * calls requestContent. A reply status of 1 puts the chapter into the WebView; any other status
 * opens a confirm dialog whose OK button calls buyAction. A successful purchase reply opens
 * WebViewActivity with the returned post data and URL. Both requests use the same three ids.
 */
package com.jalvilio.elibrary.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTCMReadbuy;
import com.jalvilio.elibrary.bean.RQTCMReadinfo;
import com.jalvilio.elibrary.bean.RSPCMReadbuy;
import com.jalvilio.elibrary.bean.RSPCMReadinfo;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;

public class CMReadinfoActivity extends UINavigatorActivity {

	public static final String EXTRA_BOOK_ID = "book";
	public static final String EXTRA_CONTENT_ID = "conentId";
	public static final String EXTRA_CHAPTER_ID = "chapterId";
	public static final String EXTRA_CHAPTER_NAME = "chapterName";
	
	@Bind(R.id.webview)
    WebView webview;
	
	/**
	 * Held so the AlertDialog inside the response listener can reach the activity, since this
	 * inside the anonymous listener names the listener.
	 */
	private Context context;
	/**
	 * Ids missing from the intent stay 0 and are sent to the server as 0.
	 */
	private int bookId = 0, contentId = 0, chapterId = 0;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cmreadinfo);
		ButterKnife.bind(this);
		
		context = this;
		
		bookId = getIntent().getIntExtra(EXTRA_BOOK_ID, 0);
		contentId = getIntent().getIntExtra(EXTRA_CONTENT_ID, 0);
		chapterId = getIntent().getIntExtra(EXTRA_CHAPTER_ID, 0);
		String chapterName = getIntent().getStringExtra(EXTRA_CHAPTER_NAME);
		
		setTitle(chapterName);

		webview.getSettings().setJavaScriptEnabled(true);
        webview.requestFocus();
        webview.setScrollbarFadingEnabled(true);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        
        webview.setWebViewClient(new WebViewClient() {
    		
        	@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView load tapped links itself instead of passing
				// them to another app.
				return false;
			}
		});
		
        requestContent();
        
	}

	private void requestContent() {
		
		// The callback dismisses this progress as its first step, on both the error and the
		// success path.
		this.showProgress(null);
		
		RQTCMReadinfo bean = new RQTCMReadinfo();
		
		bean.setMid(UserData.getInstance().getMid());
		bean.setBook(bookId);
		bean.setContentId(contentId);
		bean.setChapterId(chapterId);
		
		HttpModel.getInstance().sendRequestByGet(bean,
				new HttpModel.ResponseListener() {

					@Override
					public void onRequestCompleted(String responseString, String error) {
						dismissProgress();
						// A null response means the request failed; error holds the text to show
						// and nothing is loaded.
						if (null == responseString) {
							showMessage(error);
						} else {
							Gson gson = new Gson();  
		
							RSPCMReadinfo response = gson.fromJson(
									responseString, RSPCMReadinfo.class);
							if (response.getStatus() == 1) {
								
								String encoding = "UTF-8";
								String mimeType = "text/html";
								String html = response.getContent();
				                // Html.fromHtml followed by toString drops the markup and keeps
				                // only the text; the style block is then prepended to that text.
				                html = Html.fromHtml(html).toString();
				                String style = "<style type=\"text/css\"> p {line-height:30px;font-size:16px;} </style>";
				                html = style + html;
								webview.loadDataWithBaseURL("file://", html, mimeType, encoding, "about:blank");
								
							} else {
								
								// Any status other than 1 is treated as a chapter that must be
								// bought, and Cancel only closes the dialog.
								AlertDialog.Builder buider = new AlertDialog.Builder(context);
								buider.setTitle(R.string.dialog_alert);
								buider.setMessage(R.string.dialog_buy_msg);
								buider.setPositiveButton(R.string.dialog_ok,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												buyAction();
											}
										});
								buider.setNegativeButton(R.string.dialog_cancel,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
											}
										});

								buider.show();
								
							}
								
						}
					}

				});
		
	}

	private void buyAction(){
		
		// Sends the same mid, book, content and chapter values as requestContent, but as a
		// purchase request.
		showProgress(null);
		
		RQTCMReadbuy buy = new RQTCMReadbuy();
		buy.setMid(UserData.getInstance().getMid());
		buy.setBook(bookId);
		buy.setContentId(contentId);
		buy.setChapterId(chapterId);
				
		HttpModel.getInstance().sendRequestByGet(buy,
				new HttpModel.ResponseListener() {

					@Override
					public void onRequestCompleted(String responseString,
							String error) {
						dismissProgress();
						if (null == responseString) {
							showMessage(error);
						} else {
							Gson gson = new Gson();  
		
							RSPCMReadbuy response = gson.fromJson(
									responseString,RSPCMReadbuy.class);
							if (response.getStatus() == 1) {
								
								String postData = response.getPostData();
								String url = response.getUrl();
								
								Intent it = new Intent(CMReadinfoActivity.this, WebViewActivity.class);
								it.putExtra("postData", postData);
								it.putExtra("url", url);
								// Request code 99 marks the payment page's return, though this
								// activity does not override onActivityResult.
								startActivityForResult(it, 99);
								
							} else {
								// A failed purchase shows the server's info text in a dialog
								// through showAlert.
								showAlert(response.getInfo());
							}
						}
					}

				});
		
	}
	
	private void showAlert(String alert) {
		// Skips the dialog when the activity is already finishing, since the reply can arrive
		// after the user has left the screen.
		if (!isFinishing()) {
			AlertDialog.Builder buider = new AlertDialog.Builder(this);
			buider.setTitle(R.string.dialog_alert);
			buider.setMessage(alert);
			buider.setPositiveButton(R.string.dialog_ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			buider.show();
		}
	}
	
}
