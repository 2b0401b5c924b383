package com.jalvilio.elibrary.bean;

/**
 * Asks the server to send an SMS code to a mobile number.
 */
public class RQTCode extends ERequest {

	private String mobile;
	private int type;

	@Override
	public String getUrl() {
		return "/app/code.jhtml";
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
