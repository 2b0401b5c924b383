/*
 * Carries one page of ReadSort rank entries with the total page count; totalpage stays 0 and list
 * null until their setters run.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.ReadSort;

import java.util.ArrayList;

/**
 * One page of the reading rank.
 */
public class RSPReadSortList extends EResponse {

	private int totalpage;
	private ArrayList<ReadSort> list;

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<ReadSort> getList() {
		return list;
	}

	public void setList(ArrayList<ReadSort> list) {
		this.list = list;
	}

}
