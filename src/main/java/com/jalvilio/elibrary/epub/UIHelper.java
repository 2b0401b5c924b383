/*
 * Reads the default display's metrics afresh on each call through the activity's window manager;
 * EpubWebView sizes its pages from these values.
 */
package com.jalvilio.elibrary.epub;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, the size of one reader page.
 */
public class UIHelper {

	public static int getScreenWidth(Activity activity) {
		return metrics(activity).widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return metrics(activity).heightPixels;
	}

	/**
	 * Fills a new DisplayMetrics on every call, so each answer reflects the display as it is at
	 * that moment.
	 */
	private static DisplayMetrics metrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
