/*
 * Response bean that adds a single read id to EResponse.
 */
package com.jalvilio.elibrary.bean;

public class RSPRead extends EResponse{
	
	private int readid;

	public int getReadid() {
		return readid;
	}

	public void setReadid(int readid) {
		this.readid = readid;
	}
}
