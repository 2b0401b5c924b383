package com.jalvilio.elibrary.bean;

/**
 * The text of one chapter.
 */
public class RSPCMReadinfo extends EResponse {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
