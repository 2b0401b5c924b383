package com.jalvilio.elibrary.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small device helpers: Wi-Fi state, the storage permission request, and decoding a picked
 * image at a reduced size.
 */
public class StaticPublic {

	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static final String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };
	/** Longest side, in pixels, of a bitmap from getBitmapFormUri. */
	private static final int MAX_IMAGE_SIDE = 1280;

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Asks for the storage permissions when they are not granted yet.
	 */
	public static void verifyStoragePermissions(Activity activity) {
		int permission = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
					REQUEST_EXTERNAL_STORAGE);
		}
	}

	/**
	 * Decodes the image at a file:// or content:// uri, scaled down by a power of two so that
	 * its longest side is at most MAX_IMAGE_SIDE.
	 */
	public static Bitmap getBitmapFormUri(Activity activity, Uri uri)
			throws FileNotFoundException, IOException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		InputStream input = activity.getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(input, null, bounds);
		} finally {
			input.close();
		}
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			throw new IOException("not an image: " + uri);
		}

		int longest = Math.max(bounds.outWidth, bounds.outHeight);
		int sample = 1;
		while (longest / sample > MAX_IMAGE_SIDE) {
			sample *= 2;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		input = activity.getContentResolver().openInputStream(uri);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(input, null, options);
		} finally {
			input.close();
		}
		if (bitmap == null) {
			throw new IOException("not an image: " + uri);
		}
		return bitmap;
	}
}
