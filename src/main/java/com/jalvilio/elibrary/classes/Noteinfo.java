/*
 * Serializable annotation entry that can also act as a group. A parent Noteinfo holds a book's
 * annotations in list, each of the same type, so one class serves both the group header and its
 * rows.
 */
package com.jalvilio.elibrary.classes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Annotation of a book. chapterName is null for PDF; list groups a book's annotations.
 */
public class Noteinfo implements Serializable {
	
	private int bookid;
	/**
	 * chapter and chapterName locate the note in a chaptered book, while page locates it
	 * otherwise. For PDF the name is null, so code that shows the location must handle that.
	 */
	private int chapter;
	private String chapterName;
	private int page;
	private String name;
	private String author;
	private String content;
	private String time;
	private String image;
	/**
	 * list is null unless set. Its elements are Noteinfo, so they serialize along with the parent.
	 */
	private ArrayList<Noteinfo> list;
	
	public int getBookid() {
		return bookid;
	}
	public void setBookid(int bookid) {
		this.bookid = bookid;
	}
	public int getChapter() {
		return chapter;
	}
	public void setChapter(int chapter) {
		this.chapter = chapter;
	}
	public String getChapterName() {
		return chapterName;
	}
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public ArrayList<Noteinfo> getList() {
		return list;
	}
	public void setList(ArrayList<Noteinfo> list) {
		this.list = list;
	}
}
