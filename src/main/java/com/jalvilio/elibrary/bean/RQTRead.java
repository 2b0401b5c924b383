package com.jalvilio.elibrary.bean;

/**
 * Starts a reading session of a book; the answer gives its readid.
 */
public class RQTRead extends ERequest {

	private int mid;
	private int book;

	@Override
	public String getUrl() {
		return "/app/read.jhtml";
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
