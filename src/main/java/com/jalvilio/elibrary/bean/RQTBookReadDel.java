/*
 * Holds the member and the entry id for removing an entry from the reading history; getUrl gives
 * its path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Removes one book from the member's reading history.
 */
public class RQTBookReadDel extends ERequest {

	private int mid;
	/**
	 * If it is never set, id stays 0.
	 */
	private int id;

	@Override
	public String getUrl() {
		return "/app/book_read_del.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
