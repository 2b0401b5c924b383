/*
 * Holds one vote option: an option id, a name, a linked bookid and a count, all set and read
 * through plain accessors.
 */
package com.jalvilio.elibrary.classes;

/**
 * Vote option: plain text, or a book when bookid is not 0.
 */
public class BbsOption {
	
	private int optionid;
	private String name;
	private int bookid;
	/**
	 * count is a plain int; any share across options is left to callers. For example, counts 3 and
	 * 9 give 25% and 75%.
	 */
	private int count;
	
	public int getOptionid() {
		return optionid;
	}
	public void setOptionid(int optionid) {
		this.optionid = optionid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getBookid() {
		return bookid;
	}
	public void setBookid(int bookid) {
		this.bookid = bookid;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
