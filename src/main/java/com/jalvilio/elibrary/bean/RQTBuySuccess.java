/*
 * Holds the member, the book and the payment client's result text for a buy-success report; getUrl
 * gives its path.
 */
package com.jalvilio.elibrary.bean;

/**
 * Reports the payment client's result for a book order.
 */
public class RQTBuySuccess extends ERequest {

	private int mid;
	private int book;
	/**
	 * Stays null until setResult is called.
	 */
	private String result;

	@Override
	public String getUrl() {
		return "/app/buy_success.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getBook() {
		return book;
	}

	public void setBook(int book) {
		this.book = book;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
