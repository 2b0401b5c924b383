/*
 * Request bean that pairs the constant path from getUrl with two int fields and a String array,
 * each held exactly as set.
 */
package com.jalvilio.elibrary.bean;

public class RQTBbsToupiao extends ERequest {

	private int mid;
	private int post;
	private String[] optionid;
	
	@Override
	public String getUrl() {
		return "/app/post_toupiao.jhtml";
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

	public String[] getOptionid() {
		return optionid;
	}

	/**
	 * Stores the caller's array reference itself, not a copy, so later edits to that array show
	 * through getOptionid.
	 */
	public void setOptionid(String[] optionid) {
		this.optionid = optionid;
	}

}
