/*
 * Carries one page of ReadInfo student rows with the total page count; list stays null until
 * setList is called.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.ReadInfo;

import java.util.ArrayList;

/**
 * One page of reading records.
 */
public class RSPReadInfos extends EResponse {

	private int totalpage;
	private ArrayList<ReadInfo> list;

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<ReadInfo> getList() {
		return list;
	}

	public void setList(ArrayList<ReadInfo> list) {
		this.list = list;
	}

}
