/*
 * Holds the member id and a device id for the red-dot query; getUrl gives its path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Asks which bottom tabs carry a red dot.
 */
public class RQTBottomPoint extends ERequest {

	private int mid;
	/**
	 * A String, the same type that BaseActivity.imei returns.
	 */
	private String imei;

	@Override
	public String getUrl() {
		return "/app/bottom_point.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

}
