/*
 * Request bean with the ints mid, post and back_post and a String content, paired with a fixed
 * path. Unset ints read 0 and content reads null.
 */
package com.jalvilio.elibrary.bean;

public class RQTSendPostBack extends ERequest {
 	private int mid;
 	private int post;
 	/**
 	 * Separate from post; its setter accepts any int, with no check against post.
 	 */
 	private int back_post;
 	private String content;
	@Override
	public String getUrl() {
		return "/app/back_post_save.jhtml";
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
	public int getBack_post() {
		return back_post;
	}
	public void setBack_post(int back_post) {
		this.back_post = back_post;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
 	
 	
}
