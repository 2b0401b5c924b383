/*
 * Holds the member, the section id and the page for one home section's entries; getUrl gives its
 * path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Asks for the entries of one home section.
 */
public class RQTHomeModel extends ERequest {

	private int mid;
	/**
	 * homeid picks the section; if it or page is never set, it stays 0.
	 */
	private int homeid;
	private int page;

	@Override
	public String getUrl() {
		return "/app/home_model.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getHomeid() {
		return homeid;
	}

	public void setHomeid(int homeid) {
		this.homeid = homeid;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
