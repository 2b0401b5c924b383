/*
 * Request bean for following or unfollowing one post by its id.
 */
package com.jalvilio.elibrary.bean;

/**
 * Follows (type 1) or unfollows (type 2) a post.
 */
public class RQTPostFocus extends ERequest {

	private int mid;
	private int post;
	/**
	 * Action code from the class comment. An unset field is 0, which matches neither follow nor
	 * unfollow.
	 */
	private int type;

	@Override
	public String getUrl() {
		return "/app/post_focus.jhtml";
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
