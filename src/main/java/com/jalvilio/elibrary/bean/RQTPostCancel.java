/*
 * Request bean naming the post to cancel and the member who asks.
 */
package com.jalvilio.elibrary.bean;

/**
 * Cancels an activity post.
 */
public class RQTPostCancel extends ERequest {

	private int mid;
	/**
	 * Post id; 0 if never set.
	 */
	private int post;

	@Override
	public String getUrl() {
		return "/app/post_cancel.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getPost() {
		return post;
	}

	public void setPost(int post) {
		this.post = post;
	}

}
