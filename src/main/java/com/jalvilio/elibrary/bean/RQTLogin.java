/*
 * Holds the login form fields as plain strings and names the login endpoint. The setters store
 * each value as given, with no checks or trimming.
 */
package com.jalvilio.elibrary.bean;

/**
 * Logs in with account and password.
 */
public class RQTLogin extends ERequest {

	private String username;
	private String password;
	/**
	 * Device identifier carried with the credentials; it stays null unless setImei is called.
	 */
	private String imei;

	@Override
	public String getUrl() {
		return "/app/login.jhtml";
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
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
