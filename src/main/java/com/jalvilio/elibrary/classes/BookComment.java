/*
 * Comment row on a book, carrying the author's avatar, nickname, star rating, a time string and
 * the text.
 */
package com.jalvilio.elibrary.classes;

/**
 * Comment on a book; id is the author member id, commentid the comment itself.
 */
public class BookComment {
	
	/**
	 * Confusing commentid with id would address a member where a comment was meant, or the
	 * reverse.
	 */
	private int commentid;
	private int id;
	private String head;
	private String nick;
	/**
	 * stars is an int with no range check here; whatever value is set is kept as is.
	 */
	private int stars;
	private String time;
	private String content;
	
	public int getCommentid() {
		return commentid;
	}
	public void setCommentid(int commentid) {
		this.commentid = commentid;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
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
	public int getStars() {
		return stars;
	}
	public void setStars(int stars) {
		this.stars = stars;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
