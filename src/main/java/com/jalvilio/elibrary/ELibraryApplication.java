package com.jalvilio.elibrary;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jalvilio.elibrary.model.BookModel;
import com.jalvilio.elibrary.model.UserData;

/**
 * Starts what every screen needs and nothing else starts: the login state, the book store and
 * Fresco's image pipeline.
 */
public class ELibraryApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		UserData.initialize(this);
		BookModel.initialize(this);
		Fresco.initialize(this);
	}
}
