/*
 * Notice line with a display name and a type that selects among url, book and post targets.
 */
package com.jalvilio.elibrary.classes;

/**
 * Notice line. type 1 web url, 2 book, 3 post.
 */
public class Notice {
	
	/**
	 * Only the field matching type is meaningful. A type outside 1 to 3, including the default 0,
	 * has no target described here.
	 */
	private int type;
	private String name;
	private String url;
	private int book;
	private int post;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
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
	public int getBook() {
		return book;
	}
	public void setBook(int book) {
		this.book = book;
	}
	public int getPost() {
		return post;
	}
	public void setPost(int post) {
		this.post = post;
	}
}
