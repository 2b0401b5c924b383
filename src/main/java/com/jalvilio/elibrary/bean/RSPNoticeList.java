/*
 * Carries one page of Notify items with the total page count, plus two int flags returned
 * alongside the notices.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.Notify;

import java.util.ArrayList;

/**
 * One page of notices.
 */
public class RSPNoticeList extends EResponse {

	/**
	 * Notices and messages each have their own flag, so one can be marked without the other; as
	 * plain ints both stay 0 unless set.
	 */
	private int isnew_notice;
	private int isnew_message;
	private int totalpage;
	private ArrayList<Notify> list;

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

	public ArrayList<Notify> getList() {
		return list;
	}

	public void setList(ArrayList<Notify> list) {
		this.list = list;
	}

}
