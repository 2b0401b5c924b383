/*
 * Request bean carrying three ints, mid, friend and page, with a fixed path; each reads 0 until
 * its setter runs.
 */
package com.jalvilio.elibrary.bean;

public class RQTMemberMessage extends ERequest {
	private int mid;
	private int friend;
	private int page;

	/**
	 * Returns the same literal whatever the field values are, so page never becomes part of the
	 * path.
	 */
	@Override
	public String getUrl() {
		return "/app/member_message_detail.jhtml";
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

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
