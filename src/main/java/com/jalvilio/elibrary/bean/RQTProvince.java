/*
 * Request bean for the province list, with member id, page and optional keyword.
 */
package com.jalvilio.elibrary.bean;

/**
 * Asks for the provinces, optionally filtered by keyword.
 */
public class RQTProvince extends ERequest {

	private int mid;
	/**
	 * Page number; 0 unless set.
	 */
	private int page;
	/**
	 * Keyword filter kept as given; it is null unless setKeyword is called.
	 */
	private String keyword;

	@Override
	public String getUrl() {
		return "/app/province.jhtml";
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

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
