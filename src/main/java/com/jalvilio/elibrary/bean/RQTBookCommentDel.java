package com.jalvilio.elibrary.bean;

/**
 * Deletes one of the member's book comments by its id.
 */
public class RQTBookCommentDel extends ERequest {

	private int mid;
	private int id;

	@Override
	public String getUrl() {
		return "/app/book_comment_del.jhtml";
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
