/*
 * Response bean holding two ints, isnew_notice and isnew_message, a totalpage count and a list of
 * MessageMember. Each field is read and written directly and stays 0 or null until set.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.MessageMember;

import java.util.ArrayList;

public class RSPMemberMessageList extends EResponse {

	/**
	 * The two isnew fields are independent; setting one does not change the other.
	 */
	private int isnew_notice;
	private int isnew_message;
	private int totalpage;
	private ArrayList<MessageMember> list;

	public int getIsnew_notice() {
		return isnew_notice;
	}

	public void setIsnew_notice(int isnew_notice) {
		this.isnew_notice = isnew_notice;
	}

	public int getIsnew_message() {
		return isnew_message;
	}

	public void setIsnew_message(int isnew_message) {
		this.isnew_message = isnew_message;
	}

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<MessageMember> getList() {
		return list;
	}

	public void setList(ArrayList<MessageMember> list) {
		this.list = list;
	}

}
