/*
 * Serializable points-mall ware summary with an id, a name, an image and its price in points. It
 * lacks the intro, type and member points that RSPWareDetail carries for a single ware.
 */
package com.jalvilio.elibrary.classes;

import java.io.Serializable;

/**
 * Ware of the points mall; jifen is its price in points.
 */
public class JifenWare implements Serializable {
	
	private int id;
	private String name;
	private String image;
	private int jifen;
	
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
	public int getJifen() {
		return jifen;
	}
	public void setJifen(int jifen) {
		this.jifen = jifen;
	}
}
