/*
 * Response bean holding one book's details: text fields, counts, yes/no flags stored as ints,
 * video and price data, and a list of other books. Every member is a private field with a plain
 * getter and setter. The bean therefore holds whatever a parser or caller sets and derives nothing
 * on its own.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.Book;

import java.util.ArrayList;

/**
 * One book's details; travels in Intents (Serializable through EResponse).
 */
public class RSPBookInfo extends EResponse {

	private int id;
	private String name;
	private String author;
	private String press;
	private String image;
	private String intro;
	/**
	 * The table of contents is kept as one string; it is not parsed into entries here.
	 */
	private String mulu;
	/**
	 * Times_read, stars and comment are ints that start at 0, so an unset count reads as 0 rather
	 * than as missing.
	 */
	private int times_read;
	private int stars;
	private int comment;
	/**
	 * The is-prefixed fields are int flags, not booleans, and each reads 0 until set.
	 */
	private int isread;
	private int isbuy;
	private int istryread;
	private int isdonate;
	private int isdownload;
	private int isvideo;
	/**
	 * Video holds a string and video_isout an int flag beside it; the bean does not tie either one
	 * to isvideo.
	 */
	private String video;
	private int video_isout;
	/**
	 * A data field of the book, returned by a plain getter; it is not the request path that
	 * ERequest subclasses return from getUrl.
	 */
	private String url;
	/**
	 * Price is a float, so an amount such as 0.1 is stored as the nearest binary value, not
	 * exactly.
	 */
	private float price;
	/**
	 * Cmread and cmread_id are ints that are 0 until set; chargeMode is a string beside them.
	 */
	private int cmread;
	private int cmread_id;
	private String chargeMode;
	/**
	 * Other books sent with this one. It is null if never set, and the setter keeps the caller's
	 * list, not a copy.
	 */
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

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPress() {
		return press;
	}

	public void setPress(String press) {
		this.press = press;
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

	public String getMulu() {
		return mulu;
	}

	public void setMulu(String mulu) {
		this.mulu = mulu;
	}

	public int getTimes_read() {
		return times_read;
	}

	public void setTimes_read(int times_read) {
		this.times_read = times_read;
	}

	public int getStars() {
		return stars;
	}

	public void setStars(int stars) {
		this.stars = stars;
	}

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public int getIsbuy() {
		return isbuy;
	}

	public void setIsbuy(int isbuy) {
		this.isbuy = isbuy;
	}

	public int getIstryread() {
		return istryread;
	}

	public void setIstryread(int istryread) {
		this.istryread = istryread;
	}

	public int getIsdonate() {
		return isdonate;
	}

	public void setIsdonate(int isdonate) {
		this.isdonate = isdonate;
	}

	public int getIsdownload() {
		return isdownload;
	}

	public void setIsdownload(int isdownload) {
		this.isdownload = isdownload;
	}

	public int getIsvideo() {
		return isvideo;
	}

	public void setIsvideo(int isvideo) {
		this.isvideo = isvideo;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public int getVideo_isout() {
		return video_isout;
	}

	public void setVideo_isout(int video_isout) {
		this.video_isout = video_isout;
	}

	/**
	 * Returns the url field. It shares its name with ERequest.getUrl but is unrelated, since this
	 * class extends EResponse.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getCmread() {
		return cmread;
	}

	public void setCmread(int cmread) {
		this.cmread = cmread;
	}

	public int getCmread_id() {
		return cmread_id;
	}

	public void setCmread_id(int cmread_id) {
		this.cmread_id = cmread_id;
	}

	public String getChargeMode() {
		return chargeMode;
	}

	public void setChargeMode(String chargeMode) {
		this.chargeMode = chargeMode;
	}

	public ArrayList<Book> getBooks() {
		return books;
	}

	public void setBooks(ArrayList<Book> books) {
		this.books = books;
	}

}
