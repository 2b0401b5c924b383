/*
 * Request bean for saving a member's chosen level. It holds the member id and the level number,
 * and getUrl names the endpoint.
 */
package com.jalvilio.elibrary.bean;

/**
 * Saves the level style the member picks.
 */
public class RQTJifenLevelSave extends ERequest {

	private int mid;
	private int level;

	/**
	 * Returns a fixed path with no host part.
	 */
	@Override
	public String getUrl() {
		return "/app/jifen_level_save.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}
