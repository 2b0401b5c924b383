/*
 * Holds the member's profile data: avatar, nickname, current and next level, points, a balance and
 * several int flags, all set and read through plain accessors. Every field is a primitive or a
 * String, so the object serializes whole through EResponse. A new field of a non-serializable type
 * would break passing it in an Intent.
 */
package com.jalvilio.elibrary.bean;

/**
 * The member's personal page; travels in Intents (Serializable through EResponse).
 */
public class RSPMemberShow extends EResponse {

	private String head;
	private String nick;
	private String level;
	private String level_next;
	/**
	 * jifen and jifen_next are both plain ints; nothing here checks how they relate to each other.
	 */
	private int jifen;
	private int jifen_next;
	/**
	 * money is a double here, while MemberMoney rows use an int, so the two should not be mixed
	 * without conversion.
	 */
	private double money;
	/**
	 * sort, manager, isnew and isnew_money are ints with no meaning defined in this class; each
	 * stays 0 when the response does not set it.
	 */
	private int sort;
	private int manager;
	private int isnew;
	private int isnew_money;

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevel_next() {
		return level_next;
	}

	public void setLevel_next(String level_next) {
		this.level_next = level_next;
	}

	public int getJifen() {
		return jifen;
	}

	public void setJifen(int jifen) {
		this.jifen = jifen;
	}

	public int getJifen_next() {
		return jifen_next;
	}

	public void setJifen_next(int jifen_next) {
		this.jifen_next = jifen_next;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getManager() {
		return manager;
	}

	public void setManager(int manager) {
		this.manager = manager;
	}

	public int getIsnew() {
		return isnew;
	}

	public void setIsnew(int isnew) {
		this.isnew = isnew;
	}

	public int getIsnew_money() {
		return isnew_money;
	}

	public void setIsnew_money(int isnew_money) {
		this.isnew_money = isnew_money;
	}

}
