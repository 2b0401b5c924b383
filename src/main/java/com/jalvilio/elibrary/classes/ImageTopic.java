package com.jalvilio.elibrary.classes;

/**
 * Image topic tile; the same targets as Ad, plus a logo.
 */
public class ImageTopic extends Ad {

	private String logo;

	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
}
