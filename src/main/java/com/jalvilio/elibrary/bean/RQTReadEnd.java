/*
 * Request bean holding three ints, mid, book and readid, next to a fixed readend path; unset
 * fields read as 0.
 */
package com.jalvilio.elibrary.bean;

public class RQTReadEnd extends ERequest {
	private int mid;
	private int book;
	private int readid;

	@Override
	public String getUrl() {
		return "/app/readend.jhtml";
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

	public int getReadid() {
		return readid;
	}

	public void setReadid(int readid) {
		this.readid = readid;
	}
}
