/*
 * Holds the member and book ids for a donation; getUrl gives its path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Donates a book.
 */
public class RQTDonate extends ERequest {

	private int mid;
	/**
	 * If it is never set, book stays 0.
	 */
	private int book;

	@Override
	public String getUrl() {
		return "/app/donate.jhtml";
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
