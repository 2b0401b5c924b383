package com.jalvilio.elibrary.bean;

/**
 * Asks for the circle home: menus, hot posts and one page of top posts.
 */
public class RQTCircle extends ERequest {

	private int mid;
	private int page;

	@Override
	public String getUrl() {
		return "/app/circle.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
