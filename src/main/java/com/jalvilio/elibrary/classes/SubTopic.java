/*
 * Serializable bean of a sub-topic with an image and a list of ThirdTopic children, which
 * getSubClassify can reduce to a lighter SubClassify.
 */
package com.jalvilio.elibrary.classes;

import java.io.Serializable;
import java.util.ArrayList;

public class SubTopic implements Serializable {
	
	private int id;
	private String name;
	private String url;
	private String image;
	/**
	 * Null until setList_three is called; the getter returns this same list, not a copy.
	 */
	private ArrayList<ThirdTopic> list_three;
	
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
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public ArrayList<ThirdTopic> getList_three() {
		return list_three;
	}
	public void setList_three(ArrayList<ThirdTopic> list_three) {
		this.list_three = list_three;
	}
	
	/**
	 * Builds a new SubClassify on each call with only id, name and url, so later changes to this
	 * topic do not reach it.
	 */
	public SubClassify getSubClassify() {
		SubClassify subClassify = new SubClassify();
		subClassify.setId(id);
		subClassify.setName(name);
		subClassify.setUrl(url);
		return subClassify;
	}
}
