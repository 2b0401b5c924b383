/*
 * Serializable summary of one forum post: id, logo and title, int flags for hot, top and new, read
 * and reply counts, and a vote status with its display name.
 */
package com.jalvilio.elibrary.classes;

import java.io.Serializable;

public class BBSPost implements Serializable {
	
	private int id;
	private String logo;
	private String title;
	/**
	 * ishot, istop and isnew are int flags rather than booleans, and they default to 0 when unset.
	 */
	private int ishot;
	private int istop;
	private int isnew;
	/**
	 * readcount and backcount are plain ints with no lower bound enforced here.
	 */
	private int readcount;
	private int backcount;
	/**
	 * piao_status and piao_status_name form a pair: the int code and the text shown for it. Only
	 * whoever sets them keeps the two in step.
	 */
	private int piao_status;
	private String piao_status_name;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public int getIsnew() {
		return isnew;
	}
	public void setIsnew(int isnew) {
		this.isnew = isnew;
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
}
