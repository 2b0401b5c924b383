/*
 * Serializable tree node whose list holds children of the same type, so topics can nest to any
 * depth.
 */
package com.jalvilio.elibrary.classes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Topic below a SubTopic; list holds the next level down.
 */
public class ThirdTopic implements Serializable {
	
	private int id;
	private String name;
	/**
	 * Null until setList is called; the getter returns this same list.
	 */
	private ArrayList<ThirdTopic> list;
	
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
	public ArrayList<ThirdTopic> getList() {
		return list;
	}
	public void setList(ArrayList<ThirdTopic> list) {
		this.list = list;
	}
}
