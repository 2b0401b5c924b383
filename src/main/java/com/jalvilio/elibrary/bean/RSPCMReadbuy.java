package com.jalvilio.elibrary.bean;

/**
 * Where and what to post to buy a chapter.
 */
public class RSPCMReadbuy extends EResponse {

	private String url;
	private String postData;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPostData() {
		return postData;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

}
