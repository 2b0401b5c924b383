/*
 * Plain bean of a list of Book under an id and a name; the getter returns the stored list, so
 * edits through it change this object.
 */
package com.jalvilio.elibrary.classes;

import java.util.ArrayList;

public class Topichomes {
	
	private int id;
	private String name;
	private ArrayList<Book> books;
	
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
	public ArrayList<Book> getBooks() {
		return books;
	}
	public void setBooks(ArrayList<Book> books) {
		this.books = books;
	}
}
