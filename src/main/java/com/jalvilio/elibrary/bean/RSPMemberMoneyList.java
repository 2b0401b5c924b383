/*
 * Response bean holding an int jifen, a totalpage count and a list of MemberMoney, with the same
 * shape as RSPJifenRecords. Getters return fields directly, so unset values read 0 or null.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.MemberMoney;

import java.util.ArrayList;

public class RSPMemberMoneyList extends EResponse {

	private int jifen;
	private int totalpage;
	private ArrayList<MemberMoney> list;

	public int getJifen() {
		return jifen;
	}

	public void setJifen(int jifen) {
		this.jifen = jifen;
	}

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<MemberMoney> getList() {
		return list;
	}

	public void setList(ArrayList<MemberMoney> list) {
		this.list = list;
	}

}
