/*
 * Wraps the top level of Province nodes only; deeper levels sit inside each node's own list.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.Province;

import java.util.ArrayList;

/**
 * The provinces.
 */
public class RSPProvince extends EResponse {

	private ArrayList<Province> list;

	public ArrayList<Province> getList() {
		return list;
	}

	public void setList(ArrayList<Province> list) {
		this.list = list;
	}

}
