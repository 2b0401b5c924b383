/*
 * Integer codes grouped by prefix for book list kinds, focus state, favorite actions, post list
 * kinds and verification purposes. Values repeat across groups: TYPE_FOCUS, FAVORITES_TYPE_DO and
 * POSTS_TYPE_HOT are all 1, so a code has meaning only within its group.
 */
package com.jalvilio.elibrary.util;

/**
 * <p>
 * 常量类
 * </p>
 */
public class Const {

	public final static int BOOKS_TYPE_ALL = 0;
	public final static int BOOKS_TYPE_HOT = 1;
	public final static int BOOKS_TYPE_RECOMMEND = 2;
	public final static int BOOKS_TYPE_NEW = 3;
	public final static int BOOKS_TYPE_DONATE = 4;
	public final static int BOOKS_TYPE_PURCHASE = 5;
	public final static int BOOKS_TYPE_FAVORITES = 6;
	public final static int BOOKS_TYPE_DOWNLOAD = 7;
	public final static int BOOKS_TYPE_HISTORY = 8;
	
	public final static int TYPE_FOCUS = 1;
	public final static int TYPE_UNFOCUS = 2;
	
	public final static int FAVORITES_TYPE_DO = 1;
	public final static int FAVORITES_TYPE_UNDO = 2;
	
	public final static int POSTS_TYPE_HOT = 1;
	public final static int POSTS_TYPE_TOP = 2;
	public final static int POSTS_TYPE_FOCUSE= 3;
	public final static int POSTS_TYPE_MENU = 4;
	public final static int POSTS_TYPE_KEYWORD = 5;
	
	public final static int VERIFY_TYPE_REGISTER = 1;
	public final static int VERIFY_TYPE_FORGET = 2;
	public final static int VERIFY_TYPE_BIND = 3;
	
}
