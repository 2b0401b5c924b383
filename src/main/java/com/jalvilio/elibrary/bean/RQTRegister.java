/*
 * Request bean for registration: account number, mobile, SMS code, password and library, all as
 * strings, for the register endpoint. Unlike most requests here, it has no mid field.
 */
package com.jalvilio.elibrary.bean;

/**
 * Registers a member with a mobile number and an SMS code.
 */
public class RQTRegister extends ERequest {

	private String number;
	private String mobile;
	/**
	 * SMS code as typed. Because it is kept as a string, leading zeros such as in 0123 are
	 * preserved.
	 */
	private String code;
	private String password;
	/**
	 * Library is a String here, while RQTMemberLibrary holds an int library id.
	 */
	private String library;

	@Override
	public String getUrl() {
		return "/app/register.jhtml";
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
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

	public String getLibrary() {
		return library;
	}

	public void setLibrary(String library) {
		this.library = library;
	}

}
