// Stand-in for the app's backend server: the book pages, comments, favorites, downloads and the readers.
package com.jalvilio.elibrary.stubserver;

/** Answers of the book pages and readers, built from and written to the store. */
public class BookApi {

	private final Store store;

	public BookApi(Store store) {
		this.store = store;
	}

	public void register(StubServer server) {
	}
}
