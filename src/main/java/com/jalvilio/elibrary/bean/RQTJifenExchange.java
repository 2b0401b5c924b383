/*
 * Holds the member, the shop, and a delivery name, phone and address for a points exchange; getUrl
 * gives its path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Exchanges points for a ware; the user_ fields give the delivery address.
 */
public class RQTJifenExchange extends ERequest {

	private int mid;
	private int shop;
	/**
	 * These three Strings stay null unless they are set, and this class makes no format check on
	 * them.
	 */
	private String user_name;
	private String user_phone;
	private String user_address;

	@Override
	public String getUrl() {
		return "/app/jifen_exchange.jhtml";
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

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public String getUser_address() {
		return user_address;
	}

	public void setUser_address(String user_address) {
		this.user_address = user_address;
	}

}
