/*
 * Request bean for the version check, carrying a member id and a type code.
 */
package com.jalvilio.elibrary.bean;

/**
 * Asks for the newest app version.
 */
public class RQTVersion extends ERequest {

	private int mid;
	/**
	 * Type code with no values defined in this class; 0 unless set.
	 */
	private int type;

	@Override
	public String getUrl() {
		return "/app/version.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
