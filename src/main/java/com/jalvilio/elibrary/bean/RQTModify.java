/*
 * Request bean for a password change, for the modify endpoint. It holds the member id, the current
 * and new passwords, and the device id.
 */
package com.jalvilio.elibrary.bean;

/**
 * Changes the member's password.
 */
public class RQTModify extends ERequest {

	private int mid;
	/**
	 * Current password as typed. This bean does not compare it with newpwd or check either value.
	 */
	private String old;
	private String newpwd;
	private String imei;

	@Override
	public String getUrl() {
		return "/app/modify.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getOld() {
		return old;
	}

	public void setOld(String old) {
		this.old = old;
	}

	public String getNewpwd() {
		return newpwd;
	}

	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

}
