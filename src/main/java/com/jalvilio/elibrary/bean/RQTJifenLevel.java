/*
 * Request bean holding one int, mid, beside a fixed path; mid reads 0 until set.
 */
package com.jalvilio.elibrary.bean;

public class RQTJifenLevel extends ERequest {

	private int mid;

	@Override
	public String getUrl() {
		return "/app/jifen_level.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

}
