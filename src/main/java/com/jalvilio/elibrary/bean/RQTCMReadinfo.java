/*
 * Holds the member, book, content id and chapter id for fetching one chapter's text; getUrl gives
 * its path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Asks for the text of one chapter of a chapter-sold book.
 */
public class RQTCMReadinfo extends ERequest {

	private int mid;
	private int book;
	private int contentId;
	/**
	 * Together with contentId, this picks the chapter; each of the two stays 0 if it is never set,
	 * as do mid and book.
	 */
	private int chapterId;

	@Override
	public String getUrl() {
		return "/app/cmreadinfo.jhtml";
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

	public int getChapterId() {
		return chapterId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

}
