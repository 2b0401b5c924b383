/*
 * Models a reply to a post as a tree. Each BBSBack may hold child replies of the same type in
 * backList, so code that walks the replies has to recurse or go level by level.
 */
package com.jalvilio.elibrary.classes;

import java.util.ArrayList;

/**
 * Reply to a post, with its nested replies in backList.
 */
public class BBSBack {
	
	private int id;
	/**
	 * memberid identifies the author of the reply, while id identifies the reply itself.
	 */
	private int memberid;
	private String head;
	private String nick;
	private String time;
	private String content;
	/**
	 * floor is an int position number and isedit an int flag; neither is range-checked here.
	 */
	private int floor;
	private int isedit;
	/**
	 * Nothing initialises this list, so it is null unless set; check it before iterating.
	 */
	private ArrayList<BBSBack> backList;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getMemberid() {
		return memberid;
	}
	public void setMemberid(int memberid) {
		this.memberid = memberid;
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
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getFloor() {
		return floor;
	}
	public void setFloor(int floor) {
		this.floor = floor;
	}
	public int getIsedit() {
		return isedit;
	}
	public void setIsedit(int isedit) {
		this.isedit = isedit;
	}
	public ArrayList<BBSBack> getBackList() {
		return backList;
	}
	public void setBackList(ArrayList<BBSBack> backList) {
		this.backList = backList;
	}
}
