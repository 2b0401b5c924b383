/*
 * Response bean with three String fields, logo, image_jing and image_dong, and a list of
 * JifenLevel entries, all null until set. The list is returned as stored, not copied.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.JifenLevel;

import java.util.ArrayList;

public class RSPJifenLevel extends EResponse {

	private String logo;
	private String image_jing;
	private String image_dong;
	/**
	 * Nothing here sorts or filters list, so element order is whatever the setter was given.
	 */
	private ArrayList<JifenLevel> list;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getImage_jing() {
		return image_jing;
	}

	public void setImage_jing(String image_jing) {
		this.image_jing = image_jing;
	}

	public String getImage_dong() {
		return image_dong;
	}

	public void setImage_dong(String image_dong) {
		this.image_dong = image_dong;
	}

	public ArrayList<JifenLevel> getList() {
		return list;
	}

	public void setList(ArrayList<JifenLevel> list) {
		this.list = list;
	}

}
