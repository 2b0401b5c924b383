/*
 * Holds one order's member, book, month, order type, pay type and price; getUrl gives the order
 * path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Opens an order: a book (type 1), a monthly package (type 2) or a recharge (-1), paid by paytype.
 */
public class RQTBuySubmit extends ERequest {

	private int mid;
	private int book;
	/**
	 * Book and month are separate fields, so an order of one kind leaves the other at 0 unless it
	 * is set.
	 */
	private int month;
	private int type;
	private int paytype;
	/**
	 * A float, so a price such as 1.5 keeps its fraction.
	 */
	private float price;

	@Override
	public String getUrl() {
		return "/app/buy_submit.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getBook() {
		return book;
	}

	public void setBook(int book) {
		this.book = book;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPaytype() {
		return paytype;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

}
