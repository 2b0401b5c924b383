/*
 * Serializable notice item with title, time and content as Strings, listed a page at a time by
 * RSPNoticeList. All three are null until set.
 */
package com.jalvilio.elibrary.classes;

import java.io.Serializable;

public class Notify implements Serializable {
	
	private String title;
	private String time;
	private String content;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
