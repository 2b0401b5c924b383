/*
 * Response bean for a page of brands, pairing a total page count with the current page's entries.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.SubTopic;

import java.util.ArrayList;

/**
 * One page of brands.
 */
public class RSPBrands extends EResponse {

	private int totalpage;
	/**
	 * Entries are typed as SubTopic; this class defines no brand type of its own.
	 */
	private ArrayList<SubTopic> list;

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<SubTopic> getList() {
		return list;
	}

	public void setList(ArrayList<SubTopic> list) {
		this.list = list;
	}

}
