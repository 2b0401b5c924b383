/*
 * Entry with an id, a name, an image and two int counters, timesread and timescomment, set and
 * read through plain accessors.
 */
package com.jalvilio.elibrary.classes;

public class HomeModel {
	
	private int id;
	private String name;
	private String image;
	/**
	 * Both counters are plain ints with no bound and default to 0 when unset.
	 */
	private int timesread;
	private int timescomment;
	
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
	public int getTimesread() {
		return timesread;
	}
	public void setTimesread(int timesread) {
		this.timesread = timesread;
	}
	public int getTimescomment() {
		return timescomment;
	}
	public void setTimescomment(int timescomment) {
		this.timescomment = timescomment;
	}
}
