/*
 * Holds the member, the book and the add-or-remove type for a favorite change; getUrl gives its
 * path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Adds a book to favorites (type 1) or removes it (type 2).
 */
public class RQTFavorite extends ERequest {

	private int mid;
	private int book;
	/**
	 * Any int is accepted here; only the callers keep it to the two codes.
	 */
	private int type;

	@Override
	public String getUrl() {
		return "/app/favorite.jhtml";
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
