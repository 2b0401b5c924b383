/*
 * Holds the member, book, star count and comment text for a comment save; getUrl gives its path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Saves a star rating and comment on a book.
 */
public class RQTBookCommentSave extends ERequest {

	private int mid;
	private int book;
	/**
	 * The setter takes any int, and no range is checked in this class, so callers must keep the
	 * bounds.
	 */
	private int stars;
	private String content;

	@Override
	public String getUrl() {
		return "/app/book_comment_save.jhtml";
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

	public int getStars() {
		return stars;
	}

	public void setStars(int stars) {
		this.stars = stars;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
