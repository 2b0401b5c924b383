/*
 * Holds the member, book, content id, page size and page number for a chapter-list request; getUrl
 * gives its path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Asks for one page of a chapter-sold book's chapter list, count chapters a page.
 */
public class RQTCMReads extends ERequest {

	private int mid;
	private int book;
	private int contentId;
	/**
	 * count is the page size; if it is never set it stays 0, and nothing in this class replaces it
	 * with a default.
	 */
	private int count;
	private int page;

	@Override
	public String getUrl() {
		return "/app/cmreads.jhtml";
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

	public int getContentId() {
		return contentId;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
