/*
 * Holds the member, book and page for a comment-list request; getUrl gives its path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Asks for one page of a book's comments.
 */
public class RQTBookComments extends ERequest {

	private int mid;
	private int book;
	/**
	 * If it is never set, page stays at Java's default of 0.
	 */
	private int page;

	@Override
	public String getUrl() {
		return "/app/book_comments.jhtml";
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

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
