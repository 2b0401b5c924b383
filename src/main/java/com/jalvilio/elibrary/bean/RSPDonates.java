/*
 * Response bean for the donation page, holding five independent lists: ads, notices and three book
 * lists.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.Ad;
import com.jalvilio.elibrary.classes.Book;
import com.jalvilio.elibrary.classes.Notice;

import java.util.ArrayList;

/**
 * The donation page.
 */
public class RSPDonates extends EResponse {

	private ArrayList<Ad> ads;
	private ArrayList<Notice> notices;
	/**
	 * The three book lists share the Book type; mys, publics and focuss differ only in which field
	 * holds them.
	 */
	private ArrayList<Book> mys;
	private ArrayList<Book> publics;
	/**
	 * Each list is null until its setter runs. Each setter stores the caller's list, not a copy,
	 * so later changes to that list show through the getter.
	 */
	private ArrayList<Book> focuss;

	public ArrayList<Ad> getAds() {
		return ads;
	}

	public void setAds(ArrayList<Ad> ads) {
		this.ads = ads;
	}

	public ArrayList<Notice> getNotices() {
		return notices;
	}

	public void setNotices(ArrayList<Notice> notices) {
		this.notices = notices;
	}

	public ArrayList<Book> getMys() {
		return mys;
	}

	public void setMys(ArrayList<Book> mys) {
		this.mys = mys;
	}

	public ArrayList<Book> getPublics() {
		return publics;
	}

	public void setPublics(ArrayList<Book> publics) {
		this.publics = publics;
	}

	public ArrayList<Book> getFocuss() {
		return focuss;
	}

	public void setFocuss(ArrayList<Book> focuss) {
		this.focuss = focuss;
	}

}
