/*
 * Holds the filters of a book-list query (member, page, type, classify, topic, keyword and free),
 * and getUrl gives the list path.
 */
package com.jalvilio.elibrary.bean;

import java.io.Serializable;

/**
 * Book list query. Serializable because screens pass it in an Intent.
 */
public class RQTBooks extends ERequest implements Serializable {

	private int mid;
	/**
	 * Each int filter that is never set stays 0.
	 */
	private int page;
	private int type;
	private int classify;
	private int topic;
	/**
	 * The only object field: it stays null when no keyword is set, while the int filters stay 0.
	 */
	private String keyword;
	private int free;

	@Override
	public String getUrl() {
		return "/app/books.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getClassify() {
		return classify;
	}

	public void setClassify(int classify) {
		this.classify = classify;
	}

	public int getTopic() {
		return topic;
	}

	public void setTopic(int topic) {
		this.topic = topic;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getFree() {
		return free;
	}

	public void setFree(int free) {
		this.free = free;
	}

}
