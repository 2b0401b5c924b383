/*
 * Response bean wrapping the entry list of one home section.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.HomeModel;

import java.util.ArrayList;

/**
 * The entries of one home section.
 */
public class RSPHomeModel extends EResponse {

	/**
	 * Null until setList runs; the setter stores the given list itself.
	 */
	private ArrayList<HomeModel> list;

	public ArrayList<HomeModel> getList() {
		return list;
	}

	public void setList(ArrayList<HomeModel> list) {
		this.list = list;
	}

}
