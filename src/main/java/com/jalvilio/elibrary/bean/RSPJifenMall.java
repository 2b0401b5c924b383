/*
 * Response bean for the points mall, holding the member's point balance, the ad list and the ware
 * list.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.Ad;
import com.jalvilio.elibrary.classes.JifenWare;

import java.util.ArrayList;

/**
 * The points mall.
 */
public class RSPJifenMall extends EResponse {

	/**
	 * Point balance as an int; 0 until set.
	 */
	private int jifen;
	private ArrayList<Ad> ads;
	/**
	 * Wares for the mall; null until setList runs.
	 */
	private ArrayList<JifenWare> list;

	public int getJifen() {
		return jifen;
	}

	public void setJifen(int jifen) {
		this.jifen = jifen;
	}

	public ArrayList<Ad> getAds() {
		return ads;
	}

	public void setAds(ArrayList<Ad> ads) {
		this.ads = ads;
	}

	public ArrayList<JifenWare> getList() {
		return list;
	}

	public void setList(ArrayList<JifenWare> list) {
		this.list = list;
	}

}
