/*
 * Helpers for navigation and keyboard handling shared across activities. gotoItemImageTopic opens
 * a different screen for each ImageTopic type code, passing the matching id or url as extras.
 * hideKeyboard dismisses the soft keyboard when a touch lands outside the given text field.
 */
package com.jalvilio.elibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalvilio.elibrary.activity.BookInfoActivity;
import com.jalvilio.elibrary.activity.BookMonthInfoActivity;
import com.jalvilio.elibrary.activity.BookSeriesInfoActivity;
import com.jalvilio.elibrary.activity.HomeModelActivity;
import com.jalvilio.elibrary.activity.PostInfoActivity;
import com.jalvilio.elibrary.activity.WebActivity;
import com.jalvilio.elibrary.classes.BBSPost;
import com.jalvilio.elibrary.classes.ImageTopic;

public class ActivityUtil {

	/**
	 * Type codes 1 to 6 open, in order, a web page, book details, a post, a book series, a month
	 * listing and a home section; any other code does nothing. For example, type 2 starts
	 * BookInfoActivity with the extra book_id.
	 */
	public static void gotoItemImageTopic(Context mContext, ImageTopic item) {
		if (item.getType() == 1) {
			Intent intent = new Intent(mContext, WebActivity.class);
			intent.putExtra("name", item.getName());
			intent.putExtra("url", item.getUrl());
			mContext.startActivity(intent);
		} else if (item.getType() == 2) {
			Intent intent = new Intent(mContext, BookInfoActivity.class);
			intent.putExtra("book_id", item.getBook());
			mContext.startActivity(intent);
		} else if (item.getType() == 3) {
			// Only the id is set, so the post screen receives a BBSPost carrying just that id.
			BBSPost post = new BBSPost();
			post.setId(item.getPost());
			Intent it = new Intent(mContext, PostInfoActivity.class);
			it.putExtra("post", post);
			mContext.startActivity(it);
		} else if (item.getType() == 4) {
			Intent intent = new Intent(mContext, BookSeriesInfoActivity.class);
			intent.putExtra("book_id", item.getBook());
			mContext.startActivity(intent);
		} else if (item.getType() == 5) {
			Intent intent = new Intent(mContext, BookMonthInfoActivity.class);
			intent.putExtra("month_id", item.getMonth());
			mContext.startActivity(intent);
		} else if (item.getType() == 6) {
			Intent intent = new Intent(mContext, HomeModelActivity.class);
			intent.putExtra("homeid", item.getId());
			intent.putExtra("name", item.getName());
			mContext.startActivity(intent);
		}
	}

	/**
	 * 触摸屏幕隐藏键盘
	 */
	public static void hideKeyboard(MotionEvent event, View v,
			Activity mContext) {
		// Exceptions are printed and swallowed, so the caller is never interrupted; a null or
		// non-EditText view does nothing.
		try {
			if (v != null && (v instanceof EditText)) {
				int[] leftTop = { 0, 0 };
				// Screen coordinates are used because MotionEvent raw coordinates are also
				// screen-relative, so the bounds test compares like with like.
				v.getLocationOnScreen(leftTop);
				int left = leftTop[0];
				int top = leftTop[1];
				int right = left + v.getWidth();
				int bootom = top + v.getHeight();

				// Edges count as inside: a field at left 100 with width 200 keeps the keyboard for
				// raw x from 100 through 300.
				if (event.getRawX() < left || event.getRawX() > right
						|| event.getRawY() < top || event.getRawY() > bootom) {
					IBinder token = v.getWindowToken();
					InputMethodManager imm = (InputMethodManager) mContext
							.getSystemService(mContext.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(token,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
