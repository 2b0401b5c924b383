/*
 * Request bean naming a conversation by its two member ids for the delete endpoint.
 */
package com.jalvilio.elibrary.bean;

/**
 * Deletes the member's conversation with a friend.
 */
public class RQTMemberMessageDel extends ERequest {

	private int mid;
	/**
	 * The other side of the conversation; together with mid it picks which conversation is
	 * removed.
	 */
	private int friend;

	@Override
	public String getUrl() {
		return "/app/member_message_del.jhtml";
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

}
