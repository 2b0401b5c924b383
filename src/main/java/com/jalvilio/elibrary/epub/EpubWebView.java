package com.jalvilio.elibrary.epub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvilio.elibrary.model.EpubOption;

import java.util.Locale;

/**
 * A WebView that lays a chapter out in pages one screen wide (CSS columns set by script after
 * the page has loaded), in the text size and theme of an EpubOption, and counts its pages. Page n
 * sits at scrollX = (n - 1) * screen width.
 */
public class EpubWebView extends WebView {

	/**
	 * Told the page count of the loaded chapter once the script has laid it out.
	 */
	public interface ITotalPageCalListener {
		void calTotalPage(int totPage);
	}

	/** Margin around the text of a page, in CSS pixels. */
	private static final int PAGE_MARGIN = 16;

	private EpubOption mOption = EpubOption.getInstance();
	private ITotalPageCalListener mListener;
	private Activity mAct;
	/** Page count reported by the script for the loaded chapter; 0 until then. */
	private int mTotalPage = 0;

	@SuppressLint("SetJavaScriptEnabled")
	public EpubWebView(Context context) {
		super(context);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(false);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				paginate();
			}
		});
		applyBackground();
	}

	public void setEpubOption(EpubOption option) {
		mOption = option;
		applyBackground();
	}

	public void setTotPageListener(ITotalPageCalListener listener) {
		mListener = listener;
	}

	/**
	 * The activity whose screen size gives the page size.
	 */
	public void setAct(Activity act) {
		mAct = act;
	}

	/**
	 * Pages of the loaded chapter; 1 while they have not been counted (no script has run).
	 */
	public int getTotalPage() {
		return mTotalPage > 0 ? mTotalPage : 1;
	}

	@Override
	public void loadUrl(String url) {
		mTotalPage = 0;
		// A chapter outside the spine (e.g. a book that failed to open) has no URL.
		if (url == null) {
			return;
		}
		super.loadUrl(url);
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
			String encoding, String historyUrl) {
		mTotalPage = 0;
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	/**
	 * Pages turn only through scrollTo: a drag does not scroll the columns.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void applyBackground() {
		setBackgroundColor(Color.parseColor(themeColors()[0]));
	}

	/** Background and text colour of the option's theme. */
	private String[] themeColors() {
		switch (mOption.getTheme()) {
			case EpubOption.THEME_DAY:
				return new String[] { "#FFFFFF", "#222222" };
			case EpubOption.THEME_NIGHT:
				return new String[] { "#1C1C1C", "#B4B4B4" };
			default:
				return new String[] { "#F4ECD8", "#3C3226" };
		}
	}

	private void paginate() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int widthPx = mAct != null ? UIHelper.getScreenWidth(mAct) : dm.widthPixels;
		int heightPx = mAct != null ? UIHelper.getScreenHeight(mAct) : dm.heightPixels;
		// CSS pixels: the page has no wide viewport, so one CSS pixel is one density unit.
		float w = widthPx / dm.density;
		float h = heightPx / dm.density;
		String[] colors = themeColors();
		String css = String.format(Locale.US,
				"html{margin:0;padding:0;width:%1$.3fpx;height:%2$.3fpx;background:%5$s;}"
						+ "body{margin:0 !important;padding:%3$dpx !important;box-sizing:border-box;"
						+ "width:%1$.3fpx !important;height:%2$.3fpx !important;"
						+ "-webkit-column-width:%4$.3fpx;column-width:%4$.3fpx;"
						+ "-webkit-column-gap:%6$dpx;column-gap:%6$dpx;column-fill:auto;"
						+ "font-size:%7$dpx !important;color:%8$s !important;background:%5$s !important;}"
						+ "body *{color:inherit !important;background-color:transparent !important;}"
						+ "img,svg,video{max-width:100%%;max-height:%9$.3fpx;}",
				w, h, PAGE_MARGIN, w - 2 * PAGE_MARGIN, colors[0], 2 * PAGE_MARGIN,
				mOption.getTextSize(), colors[1], h - 2 * PAGE_MARGIN);
		String script = "(function(){"
				+ "var s=document.getElementById('epub_page_style');"
				+ "if(!s){s=document.createElement('style');s.id='epub_page_style';"
				+ "(document.head||document.documentElement).appendChild(s);}"
				+ "s.textContent='" + css + "';"
				+ "var sw=document.documentElement.scrollWidth;"
				+ "if(document.body&&document.body.scrollWidth>sw)sw=document.body.scrollWidth;"
				+ String.format(Locale.US, "return Math.max(1,Math.round((sw+%d)/%.3f));",
						PAGE_MARGIN, w)
				+ "})()";
		evaluateJavascript(script, new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				int pages;
				try {
					pages = (int) Double.parseDouble(value);
				} catch (Exception e) {
					return;
				}
				if (pages < 1) {
					return;
				}
				mTotalPage = pages;
				if (mListener != null) {
					mListener.calTotalPage(pages);
				}
			}
		});
	}
}
