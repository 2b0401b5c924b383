/*
 * Balance record row with a name, a time string and an int amount. Unlike the double money in
 * RSPMemberShow, this amount cannot hold fractions.
 */
package com.jalvilio.elibrary.classes;

/**
 * Money (虫豆) record row.
 */
public class MemberMoney {
	
	private String name;
	private String time;
	private int money;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
}
