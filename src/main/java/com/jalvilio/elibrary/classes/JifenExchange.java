package com.jalvilio.elibrary.classes;

/**
 * Points exchange row: a record with the ware image.
 */
public class JifenExchange extends JifenRecord {
	
	private String image;
	
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
}
