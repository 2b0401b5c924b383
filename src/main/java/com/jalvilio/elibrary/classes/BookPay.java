package com.jalvilio.elibrary.classes;

import java.io.Serializable;

/**
 * What the pay screen charges for: type 1 a book, type 2 a month package (id is then the month id).
 */
public class BookPay implements Serializable {
	
	private int id;
	private String name;
	private String intro;
	private float price;
	private int type;
	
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
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
