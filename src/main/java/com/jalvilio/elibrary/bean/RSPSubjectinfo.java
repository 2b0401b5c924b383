/*
 * Describes a single subject by name, image and intro, and holds its entries in books.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.Subject;

import java.util.ArrayList;

/**
 * One subject with its entries.
 */
public class RSPSubjectinfo extends EResponse {

	private String name;
	private String image;
	private String intro;
	/**
	 * Despite the name, this list holds Subject objects, the same type RSPSubjects uses for its
	 * page of subjects.
	 */
	private ArrayList<Subject> books;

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

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public ArrayList<Subject> getBooks() {
		return books;
	}

	public void setBooks(ArrayList<Subject> books) {
		this.books = books;
	}

}
