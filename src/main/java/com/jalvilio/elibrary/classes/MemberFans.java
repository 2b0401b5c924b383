/*
 * Serializable follower entry with a member id, avatar, nickname and two int counts, one for
 * dynamics and one for fans.
 */
package com.jalvilio.elibrary.classes;

import java.io.Serializable;

public class MemberFans implements Serializable {
	
	private int id;
	private String head;
	private String nick;
	/**
	 * The fields match MemberFocus except for its isnew. The two classes share no parent, so a
	 * change to one does not reach the other.
	 */
	private int dongtaiCount;
	private int fansCount;
	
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
	public int getDongtaiCount() {
		return dongtaiCount;
	}
	public void setDongtaiCount(int dongtaiCount) {
		this.dongtaiCount = dongtaiCount;
	}
	public int getFansCount() {
		return fansCount;
	}
	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}
}
