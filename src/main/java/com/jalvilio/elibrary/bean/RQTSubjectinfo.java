/*
 * Request bean holding a single int, subject, which reads 0 until set, beside a fixed path.
 */
package com.jalvilio.elibrary.bean;

public class RQTSubjectinfo extends ERequest {

	private int subject;

	@Override
	public String getUrl() {
		return "/app/subjectinfo.jhtml";
	}

	public int getSubject() {
		return subject;
	}

	public void setSubject(int subject) {
		this.subject = subject;
	}

}
