/*
 * Response bean for a page of point exchanges: the page's entries and the total page count.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.JifenExchange;

import java.util.ArrayList;

/**
 * One page of point exchanges.
 */
public class RSPJifenExchanges extends EResponse {

	/**
	 * Total pages in the whole exchange list; 0 until set.
	 */
	private int totalpage;
	private ArrayList<JifenExchange> list;

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<JifenExchange> getList() {
		return list;
	}

	public void setList(ArrayList<JifenExchange> list) {
		this.list = list;
	}

}
