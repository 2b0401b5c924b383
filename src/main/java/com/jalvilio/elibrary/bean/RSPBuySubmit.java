/*
 * Response bean carrying payment data for one order. It holds the Alipay fields partner, seller,
 * privateKey and tradeNo, and WeChat fields with the wx_ prefix. Every field is a String with a
 * plain getter and setter, and nothing here builds or checks a signature.
 */
package com.jalvilio.elibrary.bean;

/**
 * An opened order with what the Alipay or WeChat client needs to pay it.
 */
public class RSPBuySubmit extends EResponse {

	private String partner;
	private String seller;
	private String privateKey;
	/**
	 * Trade number of the order, kept as given.
	 */
	private String tradeNo;
	/**
	 * The wx_ fields are all strings, wx_timestamp included. They are kept exactly as received,
	 * with no conversion to numbers.
	 */
	private String wx_partnerid;
	private String wx_prepayid;
	private String wx_noncestr;
	private String wx_timestamp;
	/**
	 * Signature string as given; this class does not compute it.
	 */
	private String wx_sign;

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getWx_partnerid() {
		return wx_partnerid;
	}

	public void setWx_partnerid(String wx_partnerid) {
		this.wx_partnerid = wx_partnerid;
	}

	public String getWx_prepayid() {
		return wx_prepayid;
	}

	public void setWx_prepayid(String wx_prepayid) {
		this.wx_prepayid = wx_prepayid;
	}

	public String getWx_noncestr() {
		return wx_noncestr;
	}

	public void setWx_noncestr(String wx_noncestr) {
		this.wx_noncestr = wx_noncestr;
	}

	public String getWx_timestamp() {
		return wx_timestamp;
	}

	public void setWx_timestamp(String wx_timestamp) {
		this.wx_timestamp = wx_timestamp;
	}

	public String getWx_sign() {
		return wx_sign;
	}

	public void setWx_sign(String wx_sign) {
		this.wx_sign = wx_sign;
	}

}
