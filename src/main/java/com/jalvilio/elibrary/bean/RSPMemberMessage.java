/*
 * Carries one page of MemberMessage entries together with the total page count; it adds nothing to
 * EResponse beyond getters and setters.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.MemberMessage;

import java.util.ArrayList;

/**
 * One page of a conversation.
 */
public class RSPMemberMessage extends EResponse {

	private int totalpage;
	private ArrayList<MemberMessage> list;

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<MemberMessage> getList() {
		return list;
	}

	public void setList(ArrayList<MemberMessage> list) {
		this.list = list;
	}

}
