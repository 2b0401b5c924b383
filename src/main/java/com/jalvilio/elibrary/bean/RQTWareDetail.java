package com.jalvilio.elibrary.bean;

/**
 * Asks for one ware of the points mall.
 */
public class RQTWareDetail extends ERequest {

	private int mid;
	private int shop;

	@Override
	public String getUrl() {
		return "/app/ware_detail.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getShop() {
		return shop;
	}

	public void setShop(int shop) {
		this.shop = shop;
	}

}
