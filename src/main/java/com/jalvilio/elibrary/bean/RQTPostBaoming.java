/*
 * Request bean for paging the sign-ups of one post, carrying the member id, post id and page.
 */
package com.jalvilio.elibrary.bean;

/**
 * Asks for one page of an activity post's sign-ups.
 */
public class RQTPostBaoming extends ERequest {

	private int mid;
	/**
	 * Id of the activity post whose sign-ups are listed; page then moves within that post's list.
	 */
	private int post;
	private int page;

	@Override
	public String getUrl() {
		return "/app/post_baoming.jhtml";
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

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
