// Stand-in for the app's backend server: payments, the points mall, records, levels, the leaderboard and students' reading.
package com.jalvilio.elibrary.stubserver;

/** Answers of payments and points, built from and written to the store. */
public class PointsApi {

	private final Store store;

	public PointsApi(Store store) {
		this.store = store;
	}

	public void register(StubServer server) {
	}
}
