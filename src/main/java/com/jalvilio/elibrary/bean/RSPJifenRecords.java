/*
 * Response bean of an int jifen, a totalpage count and a list of JifenRecord, shaped like
 * RSPMemberMoneyList but with a different element type. Unset values read 0 or null.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.JifenRecord;

import java.util.ArrayList;

public class RSPJifenRecords extends EResponse {
	private int jifen;
	private int totalpage;
	private ArrayList<JifenRecord> list;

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

	public ArrayList<JifenRecord> getList() {
		return list;
	}

	public void setList(ArrayList<JifenRecord> list) {
		this.list = list;
	}

}
