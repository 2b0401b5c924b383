/*
 * Points record row with a name, a time string and an int points amount; JifenExchange extends it
 * with a ware image.
 */
package com.jalvilio.elibrary.classes;

/**
 * Points record row.
 */
public class JifenRecord {
	
	private String name;
	private String time;
	private int jifen;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getJifen() {
		return jifen;
	}
	public void setJifen(int jifen) {
		this.jifen = jifen;
	}
}
