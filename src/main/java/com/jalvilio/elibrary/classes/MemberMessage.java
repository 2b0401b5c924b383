/*
 * One message in a conversation page, as listed by RSPMemberMessage, with the sender's avatar, the
 * text and a time string.
 */
package com.jalvilio.elibrary.classes;

/**
 * Private message; id is the sender member id.
 */
public class MemberMessage {
	
	/**
	 * Comparing this id with the viewer's own member id shows which side of the conversation sent
	 * the message.
	 */
	private int id;
	private String head;
	private String message;
	private String time;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
