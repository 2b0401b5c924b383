/*
 * Response bean describing one post through a flat set of fields: identity and author data (id,
 * memberid, nick, head, time), title and content, counters, several is-prefixed ints, image and
 * back lists, and a block of piao_ fields with the piao_options list. Every getter returns its
 * field unchanged and every setter stores its argument without checks, so ints read 0 and strings
 * and lists read null until set. Returned lists are the stored objects, so edits made through them
 * change this bean.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.BBSBack;
import com.jalvilio.elibrary.classes.BbsOption;

import java.util.ArrayList;

public class RSPPostInfo extends EResponse {

	/**
	 * The is-prefixed fields here (isedit, ishot, istop, isfocus, istoupiao, isbaoming, isshow)
	 * are ints, not booleans, so any value the setter receives is kept, not only 0 or 1.
	 */
	private int isedit;
	private int id;
	private int memberid;
	private String nick;
	private String head;
	private String time;
	private String title;
	private String logo;
	/**
	 * readcount and backcount are stored as given; backcount is not computed from the size of
	 * backList, so the two can differ.
	 */
	private int readcount;
	private int backcount;
	private int ishot;
	private int istop;
	private int isfocus;
	private String content;
	/**
	 * Holds plain Strings; no parsing or checking is done on its entries here.
	 */
	private ArrayList<String> imageList;
	private ArrayList<BBSBack> backList;
	private int shangcount;
	/**
	 * A String in this bean, while RQTPostSave keeps an int of the same name, so moving a value
	 * between the two needs a conversion.
	 */
	private String piao_count;
	/**
	 * piao_total and piao_total_member are separate ints; neither is summed from piao_options
	 * here.
	 */
	private int piao_total;
	private int piao_total_member;
	private String piao_endtime;
	private int piao_onemore;
	private int piao_type;
	/**
	 * piao_status and piao_status_name are set independently, so nothing keeps the name matching
	 * the int.
	 */
	private int piao_status;
	private String piao_status_name;
	private ArrayList<BbsOption> piao_options;
	private int istoupiao;
	private int baoming_count;
	private int isbaoming;
	/**
	 * type is a bare int; no constants are defined here to name its values.
	 */
	private int type;
	/**
	 * autho is a String with no link to memberid or nick inside this class.
	 */
	private String autho;
	private int isshow;

	public int getIsedit() {
		return isedit;
	}

	public void setIsedit(int isedit) {
		this.isedit = isedit;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMemberid() {
		return memberid;
	}

	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getReadcount() {
		return readcount;
	}

	public void setReadcount(int readcount) {
		this.readcount = readcount;
	}

	public int getBackcount() {
		return backcount;
	}

	public void setBackcount(int backcount) {
		this.backcount = backcount;
	}

	public int getIshot() {
		return ishot;
	}

	public void setIshot(int ishot) {
		this.ishot = ishot;
	}

	public int getIstop() {
		return istop;
	}

	public void setIstop(int istop) {
		this.istop = istop;
	}

	public int getIsfocus() {
		return isfocus;
	}

	public void setIsfocus(int isfocus) {
		this.isfocus = isfocus;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<String> getImageList() {
		return imageList;
	}

	public void setImageList(ArrayList<String> imageList) {
		this.imageList = imageList;
	}

	public ArrayList<BBSBack> getBackList() {
		return backList;
	}

	public void setBackList(ArrayList<BBSBack> backList) {
		this.backList = backList;
	}

	public int getShangcount() {
		return shangcount;
	}

	public void setShangcount(int shangcount) {
		this.shangcount = shangcount;
	}

	public int getPiao_total() {
		return piao_total;
	}

	public void setPiao_total(int piao_total) {
		this.piao_total = piao_total;
	}

	public String getPiao_count() {
		return piao_count;
	}

	public void setPiao_count(String piao_count) {
		this.piao_count = piao_count;
	}

	public int getPiao_total_member() {
		return piao_total_member;
	}

	public void setPiao_total_member(int piao_total_member) {
		this.piao_total_member = piao_total_member;
	}

	public String getPiao_endtime() {
		return piao_endtime;
	}

	public void setPiao_endtime(String piao_endtime) {
		this.piao_endtime = piao_endtime;
	}

	public int getPiao_onemore() {
		return piao_onemore;
	}

	public void setPiao_onemore(int piao_onemore) {
		this.piao_onemore = piao_onemore;
	}

	public ArrayList<BbsOption> getPiao_options() {
		return piao_options;
	}

	public void setPiao_options(ArrayList<BbsOption> piao_options) {
		this.piao_options = piao_options;
	}

	public int getIstoupiao() {
		return istoupiao;
	}

	public void setIstoupiao(int istoupiao) {
		this.istoupiao = istoupiao;
	}

	public int getPiao_type() {
		return piao_type;
	}

	public void setPiao_type(int piao_type) {
		this.piao_type = piao_type;
	}

	public int getBaoming_count() {
		return baoming_count;
	}

	public void setBaoming_count(int baoming_count) {
		this.baoming_count = baoming_count;
	}

	public int getIsbaoming() {
		return isbaoming;
	}

	public void setIsbaoming(int isbaoming) {
		this.isbaoming = isbaoming;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPiao_status() {
		return piao_status;
	}

	public void setPiao_status(int piao_status) {
		this.piao_status = piao_status;
	}

	public String getPiao_status_name() {
		return piao_status_name;
	}

	public void setPiao_status_name(String piao_status_name) {
		this.piao_status_name = piao_status_name;
	}

	public String getAutho() {
		return autho;
	}

	public void setAutho(String autho) {
		this.autho = autho;
	}

	public int getIsshow() {
		return isshow;
	}

	public void setIsshow(int isshow) {
		this.isshow = isshow;
	}

}
