/*
 * Request bean for paging students, filtered by grade, class and keyword, all held as strings.
 */
package com.jalvilio.elibrary.bean;

/**
 * Asks for one page of students by grade, class and keyword; empty strings mean no filter.
 */
public class RQTReadMember extends ERequest {

	private int mid;
	/**
	 * Grade and banji are strings, and per the class comment an empty string means no filter.
	 * Null, the value before any setter runs, is not the same as empty.
	 */
	private String grade;
	private String banji;
	private int page;
	/**
	 * Keyword follows the same rule: empty means no filter.
	 */
	private String keyword;

	@Override
	public String getUrl() {
		return "/app/read_member.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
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
