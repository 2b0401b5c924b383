/*
 * Holds a minimal hot-post entry with an id, a logo image and a title, set and read through plain
 * accessors only.
 */
package com.jalvilio.elibrary.classes;

public class BBSHot {
	
	private int id;
	private String logo;
	private String title;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
