/*
 * Request bean for following or unfollowing: two member ids plus an action code, for the member
 * focus endpoint.
 */
package com.jalvilio.elibrary.bean;

/**
 * Follows (type 1) or unfollows (type 2) a member.
 */
public class RQTMemberFocus extends ERequest {

	private int mid;
	private int friend;
	/**
	 * Left unset, type is 0, which is neither of the two codes in the class comment.
	 */
	private int type;

	@Override
	public String getUrl() {
		return "/app/member_focus.jhtml";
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

}
