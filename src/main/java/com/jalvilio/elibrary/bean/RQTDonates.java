package com.jalvilio.elibrary.bean;

/**
 * Asks for the donation page: ads, notices and book lists.
 */
public class RQTDonates extends ERequest {

	private int mid;
	private int isPad;

	@Override
	public String getUrl() {
		return "/app/donates.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getIsPad() {
		return isPad;
	}

	public void setIsPad(int isPad) {
		this.isPad = isPad;
	}

}
