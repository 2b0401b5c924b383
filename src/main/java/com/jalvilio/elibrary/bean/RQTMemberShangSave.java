/*
 * Request bean for a reward: who pays, which post and how much, for the reward save endpoint.
 */
package com.jalvilio.elibrary.bean;

/**
 * Rewards a post's author with an amount of money.
 */
public class RQTMemberShangSave extends ERequest {

	private int mid;
	private int post;
	/**
	 * Whole-number amount held in an int. The unit is not stated here and no range is checked.
	 */
	private int money;

	@Override
	public String getUrl() {
		return "/app/member_shang_save.jhtml";
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getPost() {
		return post;
	}

	public void setPost(int post) {
		this.post = post;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

}
