/*
 * Response bean for paging a book's chapters: the total page count plus the chapters on this page.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.CMRead;

import java.util.ArrayList;

/**
 * One page of a book's chapters.
 */
public class RSPCMReads extends EResponse {

	private int totalpage;
	/**
	 * Chapters of the current page only; null until setList runs.
	 */
	private ArrayList<CMRead> list;

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<CMRead> getList() {
		return list;
	}

	public void setList(ArrayList<CMRead> list) {
		this.list = list;
	}

}
