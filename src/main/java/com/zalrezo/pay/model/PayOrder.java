/*
 * Serializable order data: a double amount and five string fields, held in plain get/set pairs
 * with no checks.
 */
package com.zalrezo.pay.model;

import java.io.Serializable;

/**
 * 订单信息：金额（元）、游戏方订单号、游戏、区服、角色与支付方式，经Intent传给支付页面
 */
public class PayOrder implements Serializable {

	/**
	 * A fixed serialVersionUID keeps deserialization working after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The amount is a double, so a value like 0.29 has no exact binary form: 0.29 * 100 evaluates
	 * to 28.999999999999996, and casting that to int gives 28.
	 */
	private double amount;
	private String orderid;
	private String gamename;
	private String gameserver;
	private String rolename;
	private String paytype;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getGamename() {
		return gamename;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public String getGameserver() {
		return gameserver;
	}

	public void setGameserver(String gameserver) {
		this.gameserver = gameserver;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
}
