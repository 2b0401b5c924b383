/*
 * Conversation list row with the other member's avatar and nickname, the last message text and an
 * isread flag.
 */
package com.jalvilio.elibrary.classes;

/**
 * Conversation with a member: id is the other member, message the last one.
 */
public class MessageMember {
	
	private int id;
	private String head;
	private String nick;
	private String message;
	/**
	 * isread is an int flag that is 0 when unset; nothing in this class changes it when a
	 * conversation is opened.
	 */
	private int isread;
	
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
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getIsread() {
		return isread;
	}
	public void setIsread(int isread) {
		this.isread = isread;
	}
}
