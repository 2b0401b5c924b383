/*
 * Sign-up row listed by RSPPostBaoming, with the member's real name, a number, the sign-up time
 * and an avatar.
 */
package com.jalvilio.elibrary.classes;

/**
 * Sign-up for an activity post; id is the member id.
 */
public class PostBaoming {
	
	private int id;
	private String realname;
	/**
	 * number is kept as a String, so leading zeros survive: 007 stays 007 rather than becoming 7.
	 */
	private String number;
	private String time;
	private String head;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
}
