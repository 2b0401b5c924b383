/*
 * Serializable circle menu entry with id, title, logo and type. Every field is a String or int, so
 * it can be passed as an Intent extra.
 */
package com.jalvilio.elibrary.classes;

import java.io.Serializable;

/**
 * Circle menu entry. type 2 vote, 3 activity, anything else plain posts.
 */
public class BBSMenu implements Serializable {
	
	private int id;
	private String title;
	private String logo;
	/**
	 * Any value other than 2 or 3, including the default 0, falls to plain posts.
	 */
	private int type;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
