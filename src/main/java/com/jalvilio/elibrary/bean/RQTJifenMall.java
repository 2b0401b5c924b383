package com.jalvilio.elibrary.bean;

/**
 * Asks for the points mall: ads, the member's points and the wares.
 */
public class RQTJifenMall extends ERequest {

	private int mid;
	private int page;

	@Override
	public String getUrl() {
		return "/app/jifen_mall.jhtml";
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
