/*
 * Holds the mobile number, the SMS code, the new password and a device id for a password reset;
 * getUrl gives its path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Resets the password of a mobile number with an SMS code.
 */
public class RQTForget extends ERequest {

	private String mobile;
	/**
	 * Kept as a String, so a code with leading zeros keeps them.
	 */
	private String code;
	private String password;
	/**
	 * A String, the same type that BaseActivity.imei returns.
	 */
	private String imei;

	@Override
	public String getUrl() {
		return "/app/forget.jhtml";
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

}
