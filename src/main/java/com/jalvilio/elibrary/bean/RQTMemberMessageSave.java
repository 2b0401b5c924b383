/*
 * Request bean for a private message: sender id, recipient id and text, for the message save
 * endpoint.
 */
package com.jalvilio.elibrary.bean;

/**
 * Sends a private message to a friend.
 */
public class RQTMemberMessageSave extends ERequest {

	private int mid;
	private int friend;
	/**
	 * Message body as given. It is null unless set, and no length or empty check is made here.
	 */
	private String message;

	@Override
	public String getUrl() {
		return "/app/member_message_save.jhtml";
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

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
