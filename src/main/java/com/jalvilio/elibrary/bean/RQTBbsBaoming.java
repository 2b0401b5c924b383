package com.jalvilio.elibrary.bean;

/**
 * Signs the member up for an activity post (type 1) or cancels the sign-up (type 2).
 */
public class RQTBbsBaoming extends ERequest {

	private int mid;
	private int post;
	private int type;

	@Override
	public String getUrl() {
		return "/app/bbs_baoming.jhtml";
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
