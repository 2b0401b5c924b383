/*
 * Holds the member, the feedback text and a contact for a feedback request; getUrl gives its path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Sends the member's feedback with an optional contact.
 */
public class RQTFeedback extends ERequest {

	private int mid;
	private String content;
	/**
	 * Optional: if it is never set it stays null, unlike mid, which defaults to 0.
	 */
	private String contact;

	@Override
	public String getUrl() {
		return "/app/feedback.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

}
