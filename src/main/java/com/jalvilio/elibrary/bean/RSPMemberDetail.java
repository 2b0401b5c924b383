/*
 * Response bean for a member's profile: head and nick strings, a follow flag, three counts and
 * three lists. The counts and the lists are separate fields. A count can therefore differ from its
 * list's size, for example a fansCount of 40 alongside a fansList holding one page.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.MemberDongtai;
import com.jalvilio.elibrary.classes.MemberFans;
import com.jalvilio.elibrary.classes.MemberFocus;

import java.util.ArrayList;

/**
 * A member's profile with one list; travels in Intents (Serializable through EResponse).
 */
public class RSPMemberDetail extends EResponse {

	private String head;
	private String nick;
	/**
	 * Int flag rather than a boolean; 0 until set.
	 */
	private int isfocus;
	/**
	 * Each count is a total set on its own; nothing here derives it from a list's size.
	 */
	private int dongtaiCount;
	private int focusCount;
	private int fansCount;
	/**
	 * Which list is filled follows the type in RQTMemberDetail: 1 for dongtaiList, 2 for
	 * focusList, 3 for fansList. Any list never set stays null, so it must be checked before use.
	 */
	private ArrayList<MemberDongtai> dongtaiList;
	private ArrayList<MemberFocus> focusList;
	private ArrayList<MemberFans> fansList;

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

	public int getIsfocus() {
		return isfocus;
	}

	public void setIsfocus(int isfocus) {
		this.isfocus = isfocus;
	}

	public int getDongtaiCount() {
		return dongtaiCount;
	}

	public void setDongtaiCount(int dongtaiCount) {
		this.dongtaiCount = dongtaiCount;
	}

	public int getFocusCount() {
		return focusCount;
	}

	public void setFocusCount(int focusCount) {
		this.focusCount = focusCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public ArrayList<MemberDongtai> getDongtaiList() {
		return dongtaiList;
	}

	public void setDongtaiList(ArrayList<MemberDongtai> dongtaiList) {
		this.dongtaiList = dongtaiList;
	}

	public ArrayList<MemberFocus> getFocusList() {
		return focusList;
	}

	public void setFocusList(ArrayList<MemberFocus> focusList) {
		this.focusList = focusList;
	}

	public ArrayList<MemberFans> getFansList() {
		return fansList;
	}

	public void setFansList(ArrayList<MemberFans> fansList) {
		this.fansList = fansList;
	}

}
