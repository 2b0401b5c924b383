/*
 * Response bean holding the explanation text as one string, null until set.
 */
package com.jalvilio.elibrary.bean;

/**
 * How points are earned.
 */
public class RSPJifenIntro extends EResponse {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
