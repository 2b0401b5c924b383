package com.jalvilio.elibrary.bean;

/**
 * Asks for one book's details as seen by the member.
 */
public class RQTBookInfo extends ERequest {

	private int mid;
	private int book;

	@Override
	public String getUrl() {
		return "/app/book_info.jhtml";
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
