/*
 * Student reading row with an image and avatar, a student number and real name, a book name, a
 * start time, times, grade, banji and an int count.
 */
package com.jalvilio.elibrary.classes;

/**
 * Student reading row; id is the student.
 */
public class ReadInfo {
	
	private int id;
	private String image;
	private String head;
	/**
	 * number is a String, so identifiers with leading zeros keep them.
	 */
	private String number;
	private String realname;
	private String bookname;
	/**
	 * begintime is kept as text rather than parsed into a date, so ordering rows by it depends on
	 * the string format.
	 */
	private String begintime;
	/**
	 * times is a String while count is an int, so times cannot be summed without parsing: "3" plus
	 * "4" concatenates to "34".
	 */
	private String times;
	private String grade;
	private String banji;
	private int count;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getBookname() {
		return bookname;
	}
	public void setBookname(String bookname) {
		this.bookname = bookname;
	}
	public String getBegintime() {
		return begintime;
	}
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getBanji() {
		return banji;
	}
	public void setBanji(String banji) {
		this.banji = banji;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
