/*
 * Request bean naming one reply to delete, together with the acting member id.
 */
package com.jalvilio.elibrary.bean;

/**
 * Deletes one reply of a post.
 */
public class RQTPostBackDel extends ERequest {

	private int mid;
	/**
	 * Id of the reply, not of the parent post; the underscore name matches getBack_post and
	 * setBack_post.
	 */
	private int back_post;

	@Override
	public String getUrl() {
		return "/app/post_back_del.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getBack_post() {
		return back_post;
	}

	public void setBack_post(int back_post) {
		this.back_post = back_post;
	}

}
