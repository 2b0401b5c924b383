/*
 * Request bean with a member id and page number for the notice list endpoint.
 */
package com.jalvilio.elibrary.bean;

/**
 * Asks for one page of the member's notices.
 */
public class RQTNoticeList extends ERequest {

	private int mid;
	/**
	 * Page number; 0 if never set.
	 */
	private int page;

	@Override
	public String getUrl() {
		return "/app/notice_list.jhtml";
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

}
