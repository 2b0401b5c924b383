/*
 * Request bean pairing a member id with a library id for the binding endpoint.
 */
package com.jalvilio.elibrary.bean;

/**
 * Binds the member to a library.
 */
public class RQTMemberLibrary extends ERequest {

	private int mid;
	/**
	 * Numeric library id here, while RQTRegister carries library as a String.
	 */
	private int library;

	@Override
	public String getUrl() {
		return "/app/member_library.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getLibrary() {
		return library;
	}

	public void setLibrary(int library) {
		this.library = library;
	}

}
