package com.jalvilio.elibrary.bean;

/**
 * Removes one book from the member's purchase list.
 */
public class RQTBookBuyDel extends ERequest {

	private int mid;
	private int id;

	@Override
	public String getUrl() {
		return "/app/book_buy_del.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
