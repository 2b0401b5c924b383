/*
 * Serializable bean of one subject: name, image, intro, author and recommend are text, while read
 * and xulie are ints; it has only accessors and no logic of its own.
 */
package com.jalvilio.elibrary.classes;

import java.io.Serializable;

public class Subject implements Serializable {
	
	private int id;
	private String name;
	private String image;
	private String intro;
	private String author;
	/**
	 * A whole number, unlike recommend, which is held as text.
	 */
	private int read;
	private String recommend;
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
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public int getRead() {
		return read;
	}
	public void setRead(int read) {
		this.read = read;
	}
	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public int getXulie() {
		return xulie;
	}
	public void setXulie(int xulie) {
		this.xulie = xulie;
	}
}
