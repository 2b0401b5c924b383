/*
 * Request bean for the post list, for the posts endpoint. It carries a member id, a page, a
 * section number, four yes/no filters and a keyword.
 */
package com.jalvilio.elibrary.bean;

/**
 * Asks for one page of posts; each flag set to 1 narrows the list.
 */
public class RQTPosts extends ERequest {

	private int mid;
	private int page;
	/**
	 * Section number; no range is checked here.
	 */
	private int menu;
	/**
	 * The flags are plain ints that default to 0. A new bean therefore applies none of these
	 * filters until a setter sets one to 1.
	 */
	private int isfocus;
	private int ismy;
	private int ishot;
	private int istop;
	/**
	 * Free-text filter; null until set.
	 */
	private String keyword;

	@Override
	public String getUrl() {
		return "/app/posts.jhtml";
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

	public int getMenu() {
		return menu;
	}

	public void setMenu(int menu) {
		this.menu = menu;
	}

	public int getIsfocus() {
		return isfocus;
	}

	public void setIsfocus(int isfocus) {
		this.isfocus = isfocus;
	}

	public int getIsmy() {
		return ismy;
	}

	public void setIsmy(int ismy) {
		this.ismy = ismy;
	}

	public int getIshot() {
		return ishot;
	}

	public void setIshot(int ishot) {
		this.ishot = ishot;
	}

	public int getIstop() {
		return istop;
	}

	public void setIstop(int istop) {
		this.istop = istop;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
