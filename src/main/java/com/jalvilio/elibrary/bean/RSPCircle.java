/*
 * Response bean grouping three lists (BBSMenu, BBSHot and BBSPost elements), a total page count
 * and four count_new ints. Lists are stored and returned by reference, so a caller that changes a
 * returned list changes the one held in the bean. Any list that was never set is null rather than
 * empty.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.BBSHot;
import com.jalvilio.elibrary.classes.BBSMenu;
import com.jalvilio.elibrary.classes.BBSPost;

import java.util.ArrayList;

public class RSPCircle extends EResponse {

	private ArrayList<BBSMenu> menuList;
	private ArrayList<BBSHot> hotList;
	/**
	 * Held on its own; nothing here checks it against the length of any list.
	 */
	private int totalpage;
	private ArrayList<BBSPost> topList;
	/**
	 * These four counts share their names with fields in RSPMemberFocusList, but the two beans
	 * keep separate values with no link between them.
	 */
	private int count_new;
	private int count_new_post;
	private int count_new_member;
	private int count_new_myself;
	

	public ArrayList<BBSMenu> getMenuList() {
		return menuList;
	}

	public void setMenuList(ArrayList<BBSMenu> menuList) {
		this.menuList = menuList;
	}

	public ArrayList<BBSHot> getHotList() {
		return hotList;
	}

	public void setHotList(ArrayList<BBSHot> hotList) {
		this.hotList = hotList;
	}

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<BBSPost> getTopList() {
		return topList;
	}

	public void setTopList(ArrayList<BBSPost> topList) {
		this.topList = topList;
	}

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

}
