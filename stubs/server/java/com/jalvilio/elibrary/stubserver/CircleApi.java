// Stand-in for the app's backend server: the reading circles: posts, replies, votes, sign-ups and follows.
package com.jalvilio.elibrary.stubserver;

/** Answers of the reading circles, built from and written to the store. */
public class CircleApi {

	private final Store store;

	public CircleApi(Store store) {
		this.store = store;
	}

	public void register(StubServer server) {
	}
}
