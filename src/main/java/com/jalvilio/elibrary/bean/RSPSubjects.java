/*
 * Carries one page of Subject items with the total page count; each item is the same type listed
 * under books in RSPSubjectinfo.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.Subject;

import java.util.ArrayList;

/**
 * One page of subjects.
 */
public class RSPSubjects extends EResponse {

	private int totalpage;
	private ArrayList<Subject> list;

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<Subject> getList() {
		return list;
	}

	public void setList(ArrayList<Subject> list) {
		this.list = list;
	}

}
