/*
 * Describes one points-mall ware by id, name, image, intro and int type, and pairs its price with
 * the member's balance.
 */
package com.jalvilio.elibrary.bean;

/**
 * One ware with its price in points and the member's points.
 */
public class RSPWareDetail extends EResponse {

	private int id;
	private String name;
	private String image;
	private String intro;
	private int type;
	/**
	 * Comparing the two ints shows whether the member can afford the ware. With shop_jifen 300 and
	 * member_jifen 250, the member is 50 points short. The class itself runs no such check.
	 */
	private int shop_jifen;
	private int member_jifen;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getShop_jifen() {
		return shop_jifen;
	}

	public void setShop_jifen(int shop_jifen) {
		this.shop_jifen = shop_jifen;
	}

	public int getMember_jifen() {
		return member_jifen;
	}

	public void setMember_jifen(int member_jifen) {
		this.member_jifen = member_jifen;
	}

}
