/*
 * Response bean that carries one page of forum posts with the total page count and four
 * new-message counters, on top of whatever EResponse holds; every member is a plain getter/setter
 * pair with no checks.
 */
package com.jalvilio.elibrary.bean;

import com.jalvilio.elibrary.classes.BBSPost;

import java.util.ArrayList;

public class RSPPosts extends EResponse{
	
	/**
	 * Total number of pages as set by the caller; nothing here ties it to the size of list.
	 */
	private int totalpage;
	/**
	 * Stored and returned as the same reference, so changes a caller makes after setList show
	 * through getList.
	 */
	private ArrayList<BBSPost> list;

	/**
	 * Not computed from the three counters below; whoever fills this bean must keep it consistent.
	 */
	private int count_new;//总新消息数
	private int count_new_post;//回复我帖子的新消息数
	private int count_new_member;//有X位会员关注了我的新消息数
	private int count_new_myself;//我频繁访问关注的新消息数
	
	public int getTotalpage() {
		return totalpage;
	}
	
	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}
	
	public ArrayList<BBSPost> getList() {
		return list;
	}
	
	public void setList(ArrayList<BBSPost> list) {
		this.list = list;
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
