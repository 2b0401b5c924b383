/*
 * Request bean with the fixed post_save path and a flat set of fields: the ints mid, menu and
 * book, title and content text, and a group of piao_ prefixed values. Ints read 0, and strings and
 * the array read null, until set. No setter checks or converts its input, so each getter hands
 * back exactly what was stored.
 */
package com.jalvilio.elibrary.bean;

public class RQTPostSave extends ERequest {

	private int mid;
	private int menu;
	private int book;
	private String title;
	private String content;
	private int piao_type;
	private int piao_show;
	private int piao_count;
	/**
	 * Kept as a plain String; no date or other format is parsed or checked here.
	 */
	private String piao_endtime;
	private int piao_onemore;
	/**
	 * setPiao_option keeps the caller's array itself rather than a copy, so changes made to that
	 * array after setting are seen by getPiao_option.
	 */
	private String[] piao_option;
	/**
	 * Also a raw String, independent of piao_endtime; nothing in this class ties the two together.
	 */
	private String piao_overtime;

	@Override
	public String getUrl() {
		return "/app/post_save.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getMenu() {
		return menu;
	}

	public void setMenu(int menu) {
		this.menu = menu;
	}

	public int getBook() {
		return book;
	}

	public void setBook(int book) {
		this.book = book;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPiao_type() {
		return piao_type;
	}

	public void setPiao_type(int piao_type) {
		this.piao_type = piao_type;
	}

	public int getPiao_show() {
		return piao_show;
	}

	public void setPiao_show(int piao_show) {
		this.piao_show = piao_show;
	}

	public int getPiao_count() {
		return piao_count;
	}

	public void setPiao_count(int piao_count) {
		this.piao_count = piao_count;
	}

	public String getPiao_endtime() {
		return piao_endtime;
	}

	public void setPiao_endtime(String piao_endtime) {
		this.piao_endtime = piao_endtime;
	}

	public int getPiao_onemore() {
		return piao_onemore;
	}

	public void setPiao_onemore(int piao_onemore) {
		this.piao_onemore = piao_onemore;
	}

	public String[] getPiao_option() {
		return piao_option;
	}

	public void setPiao_option(String[] piao_option) {
		this.piao_option = piao_option;
	}

	public String getPiao_overtime() {
		return piao_overtime;
	}

	public void setPiao_overtime(String piao_overtime) {
		this.piao_overtime = piao_overtime;
	}

}
