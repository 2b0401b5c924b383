/*
 * Category with an int id, a name and a list of SubClassify entries beneath it; the list stays
 * null until setList is called.
 */
package com.jalvilio.elibrary.classes;

import java.util.ArrayList;

public class Classify {
	
	private int id;
	private String name;
	private ArrayList<SubClassify> list;
	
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
	public ArrayList<SubClassify> getList() {
		return list;
	}
	public void setList(ArrayList<SubClassify> list) {
		this.list = list;
	}
}
