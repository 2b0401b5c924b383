/*
 * Carries the ids and paging for a member profile query and names its endpoint.
 */
package com.jalvilio.elibrary.bean;

/**
 * Asks for a member's profile and one list: dynamics (type 1), following (2) or fans (3).
 */
public class RQTMemberDetail extends ERequest {

	private int mid;
	private int friend;
	/**
	 * Selects which list comes back, using the codes in the class comment. Its int default of 0
	 * matches none of them.
	 */
	private int type;
	/**
	 * Page of the chosen list; it stays 0 unless set.
	 */
	private int page;

	@Override
	public String getUrl() {
		return "/app/member_detail.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getFriend() {
		return friend;
	}

	public void setFriend(int friend) {
		this.friend = friend;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
