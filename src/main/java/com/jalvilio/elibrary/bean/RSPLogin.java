/*
 * Response bean for a successful login, holding the member id and the profile strings.
 */
package com.jalvilio.elibrary.bean;

/**
 * The logged-in member; UserData also keeps it.
 */
public class RSPLogin extends EResponse {

	/**
	 * Member id, of the same int type as the mid field in the request beans.
	 */
	private int mid;
	private String mobile;
	/**
	 * Library is a String here, as it is in RQTRegister.
	 */
	private String library;
	private String logo;

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getLibrary() {
		return library;
	}

	public void setLibrary(String library) {
		this.library = library;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

}
