package com.jalvilio.elibrary.bean;

import java.io.Serializable;

/**
 * Base of every answer: status 1 means done, info is the message to show.
 */
public class EResponse implements Serializable {

	private int status;
	private String info;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
