/*
 * Serializable record of one member activity, holding bookid, postid, an image, a name and text
 * content.
 */
package com.jalvilio.elibrary.classes;

import java.io.Serializable;

/**
 * Member dynamic: about a book when bookid is not 0, about a post when postid is not 0.
 */
public class MemberDongtai implements Serializable {
	
	/**
	 * Both ids default to 0, meaning the entry is not about that kind. If both are 0 it links to
	 * neither; if both are set, reading code must choose which to follow.
	 */
	private int bookid;
	private int postid;
	private String image;
	private String name;
	private String content;
	
	public int getBookid() {
		return bookid;
	}
	public void setBookid(int bookid) {
		this.bookid = bookid;
	}
	public int getPostid() {
		return postid;
	}
	public void setPostid(int postid) {
		this.postid = postid;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
