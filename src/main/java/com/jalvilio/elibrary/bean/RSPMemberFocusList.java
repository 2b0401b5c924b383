/*
 * Response bean combining four count_new ints, a totalpage int and a list of MemberFocus. Every
 * accessor is a plain read or write of one field, so ints read 0 and the list reads null until
 * set. The returned list is the stored object itself.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.MemberFocus;

import java.util.ArrayList;

public class RSPMemberFocusList extends EResponse {
	private int count_new;
	private int count_new_post;
	private int count_new_member;
	private int count_new_myself;
	/**
	 * Stored as given and never compared with the size of list, so the two values are kept
	 * consistent only by whoever sets them.
	 */
	private int totalpage;
	private ArrayList<MemberFocus> list;

	public int getCount_new() {
		return count_new;
	}

	public void setCount_new(int count_new) {
		this.count_new = count_new;
	}

	public int getCount_new_post() {
		return count_new_post;
	}

	public void setCount_new_post(int count_new_post) {
		this.count_new_post = count_new_post;
	}

	public int getCount_new_member() {
		return count_new_member;
	}

	public void setCount_new_member(int count_new_member) {
		this.count_new_member = count_new_member;
	}

	public int getCount_new_myself() {
		return count_new_myself;
	}

	public void setCount_new_myself(int count_new_myself) {
		this.count_new_myself = count_new_myself;
	}

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<MemberFocus> getList() {
		return list;
	}

	public void setList(ArrayList<MemberFocus> list) {
		this.list = list;
	}

}
