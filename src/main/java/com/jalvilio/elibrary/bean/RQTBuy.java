/*
 * Holds the member and book ids for a purchase paid from the balance; getUrl gives its path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Buys a book with the member's balance.
 */
public class RQTBuy extends ERequest {

	private int mid;
	/**
	 * If it is never set, book stays 0.
	 */
	private int book;

	@Override
	public String getUrl() {
		return "/app/buy.jhtml";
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

}
