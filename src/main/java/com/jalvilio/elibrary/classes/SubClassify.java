/*
 * Plain bean of an id, a name and a url; SubTopic.getSubClassify builds these from its own fields.
 */
package com.jalvilio.elibrary.classes;

public class SubClassify {
	
	private int id;
	private String name;
	private String url;
	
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
}
