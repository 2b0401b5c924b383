package com.jalvilio.elibrary.bean;

/**
 * Asks for the home page of the member's library.
 */
public class RQTHomeLibrary extends ERequest {

	private int mid;
	private int isPad;

	@Override
	public String getUrl() {
		return "/app/home_library.jhtml";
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
