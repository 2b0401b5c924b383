/*
 * Holds the member and book ids for recording a download; getUrl gives its path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Records that the member downloads a book.
 */
public class RQTDownload extends ERequest {

	private int mid;
	/**
	 * If it is never set, book stays 0.
	 */
	private int book;

	@Override
	public String getUrl() {
		return "/app/download.jhtml";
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
