/*
 * Keeps the signed-in user's profile in memory and mirrors it to the private SharedPreferences
 * file ELibrary. initialize must run once with a Context before getInstance, which only asserts
 * that the instance exists. The constructor reloads the saved profile when hasLogin was stored as
 * true. setUserData stores and persists a login, while setHasLogin(false) wipes the stored fields
 * and drops the in-memory profile. The getters fall back to defaults when no profile is held.
 */
package com.jalvilio.elibrary.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvilio.elibrary.bean.RSPLogin;

public class UserData {

	private static UserData mInstance;

	private boolean hasLogin = false;

	private RSPLogin mUserData;

	private Context mContext;

	private UserData(Context context) {
		mContext = context;
		initData();
	}

	public static void initialize(Context context) {
		if (mInstance == null) {
			mInstance = new UserData(context);
		}
	}

	public static UserData getInstance() {
		assert (mInstance != null);
		return mInstance;
	}

	/**
	 * Profile fields are rebuilt only when the stored flag is true, so a logged-out state leaves
	 * mUserData null.
	 */
	private void initData() {
		SharedPreferences settings = mContext.getSharedPreferences("ELibrary",
				mContext.MODE_PRIVATE);
		hasLogin = settings.getBoolean("hasLogin", false);
		if (hasLogin) {
			mUserData = new RSPLogin();
			mUserData.setLogo(settings.getString("logo", ""));
			mUserData.setLibrary(settings.getString("library", ""));
			mUserData.setMobile(settings.getString("mobile", ""));
			mUserData.setMid(settings.getInt("mid", 0));
		}

	}

	public void setUserData(RSPLogin data) {
		this.mUserData = data;
		hasLogin = true;
		saveData();
	}

	private void saveData() {
		SharedPreferences settings = mContext.getSharedPreferences("ELibrary",
				mContext.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("logo", mUserData.getLogo());
		editor.putString("library", mUserData.getLibrary());
		editor.putString("mobile", mUserData.getMobile());
		editor.putInt("mid", mUserData.getMid());
		editor.putBoolean("hasLogin", hasLogin);
		// commit writes synchronously, blocking the calling thread until the preferences are
		// saved.
		editor.commit();
	}

	public void clearUserData() {
		SharedPreferences settings = mContext.getSharedPreferences("ELibrary",
				mContext.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("logo", "");
		editor.putString("library", "");
		editor.putString("mobile", "");
		editor.putInt("mid", 0);
		// Stores whatever hasLogin currently holds; called from setHasLogin(false) that is false,
		// so the next initData sees a logged-out state.
		editor.putBoolean("hasLogin", hasLogin);
		editor.commit();
	}

	public boolean isHasLogin() {
		return hasLogin;
	}

	public void setHasLogin(boolean hasLogin) {
		this.hasLogin = hasLogin;
		if (!this.hasLogin) {
			clearUserData();
			mUserData = null;
		}
	}

	public int getMid() {
		// -1 signals that no user is held, distinct from the 0 that storage uses as its default.
		return mUserData == null ? -1 : mUserData.getMid();
	}

	public String getLibrary() {
		return mUserData == null ? "书城" : mUserData.getLibrary();
	}

	public String getMobile() {
		return mUserData == null ? "" : mUserData.getMobile();
	}

	public String getLogo() {
		return mUserData == null ? "" : mUserData.getLogo();
	}

}
