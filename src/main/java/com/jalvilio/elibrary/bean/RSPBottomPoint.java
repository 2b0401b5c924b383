/*
 * Response bean of four independent ints, isTab1 to isTab4, each 0 until its setter runs. No
 * method derives one value from another, so each must be set on its own.
 */
package com.jalvilio.elibrary.bean;

public class RSPBottomPoint extends EResponse {

	private int isTab1;
	private int isTab2;
	private int isTab3;
	private int isTab4;

	public int getIsTab1() {
		return isTab1;
	}

	public void setIsTab1(int isTab1) {
		this.isTab1 = isTab1;
	}

	public int getIsTab2() {
		return isTab2;
	}

	public void setIsTab2(int isTab2) {
		this.isTab2 = isTab2;
	}

	public int getIsTab3() {
		return isTab3;
	}

	public void setIsTab3(int isTab3) {
		this.isTab3 = isTab3;
	}

	public int getIsTab4() {
		return isTab4;
	}

	public void setIsTab4(int isTab4) {
		this.isTab4 = isTab4;
	}

}
