/*
 * Response bean wrapping the comment list for a book.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.BookComment;

import java.util.ArrayList;

/**
 * A book's comments.
 */
public class RSPBookComments extends EResponse {

	/**
	 * Null until setList runs; the setter keeps the given list itself, not a copy.
	 */
	private ArrayList<BookComment> list;

	public ArrayList<BookComment> getList() {
		return list;
	}

	public void setList(ArrayList<BookComment> list) {
		this.list = list;
	}

}
