/*
 * Serializable book list item holding an id, a name, an image and the xulie flag.
 */
package com.jalvilio.elibrary.classes;

import java.io.Serializable;

/**
 * Book list item. xulie 1 marks a series.
 */
public class Book implements Serializable {
	
	private int id;
	private String name;
	private String image;
	/**
	 * Any value other than 1, including the default 0, leaves the item a single book rather than a
	 * series.
	 */
	private int xulie;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public int getXulie() {
		return xulie;
	}
	public void setXulie(int xulie) {
		this.xulie = xulie;
	}
}
