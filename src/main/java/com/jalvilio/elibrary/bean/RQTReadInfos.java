/*
 * Request bean for paging one student's reading records, with an optional keyword.
 */
package com.jalvilio.elibrary.bean;

/**
 * Asks for one page of a student's reading records.
 */
public class RQTReadInfos extends ERequest {

	private int mid;
	/**
	 * Id of the student whose records are listed. It is a field separate from mid, so the asking
	 * member and the student can differ.
	 */
	private int student;
	private int page;
	/**
	 * Null unless set; no trimming is done here.
	 */
	private String keyword;

	@Override
	public String getUrl() {
		return "/app/read_infos.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getStudent() {
		return student;
	}

	public void setStudent(int student) {
		this.student = student;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
