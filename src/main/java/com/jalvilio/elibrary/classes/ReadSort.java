/*
 * Plain bean of one ranked reader: a nickname, a head image path and a times value, all set and
 * read through plain accessors.
 */
package com.jalvilio.elibrary.classes;

/**
 * Reading leaderboard row; id is the member id.
 */
public class ReadSort {
	
	private int id;
	private String nick;
	private String head;
	/**
	 * Held as text, not as a number.
	 */
	private String times;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
}
