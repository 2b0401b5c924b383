/*
 * Carries one page of PostBaoming sign-up rows with the total page count; it adds only getters and
 * setters to EResponse.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.PostBaoming;

import java.util.ArrayList;

/**
 * One page of sign-ups.
 */
public class RSPPostBaoming extends EResponse {

	private int totalpage;
	private ArrayList<PostBaoming> list;

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<PostBaoming> getList() {
		return list;
	}

	public void setList(ArrayList<PostBaoming> list) {
		this.list = list;
	}

}
