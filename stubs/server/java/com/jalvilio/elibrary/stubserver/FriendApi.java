// Stand-in for the app's backend server: members' profiles, private messages and notices.
package com.jalvilio.elibrary.stubserver;

/** Answers of members and messages, built from and written to the store. */
public class FriendApi {

	private final Store store;

	public FriendApi(Store store) {
		this.store = store;
	}

	public void register(StubServer server) {
	}
}
