/*
 * Response bean for a page of books: the page's list plus the total page count.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.Book;

import java.util.ArrayList;

/**
 * One page of books.
 */
public class RSPBooks extends EResponse {

	/**
	 * Total page count for the whole result; 0 until set.
	 */
	private int totalpage;
	private ArrayList<Book> list;

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<Book> getList() {
		return list;
	}

	public void setList(ArrayList<Book> list) {
		this.list = list;
	}

}
