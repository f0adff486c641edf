/*
 * One recharge record: a time string, a double amount, an int pay type code and a list of
 * per-method parts.
 */
package com.zalrezo.pay.model.response;

import java.util.ArrayList;

/**
 * 充值记录：rtime为时间，amount为金额，rtype为支付方式（PayType），pay为各支付方式的明细
 */
public class PayRecardResult {
	private String rtime;
	/**
	 * A double, while PayTypeResult keeps its price as a string.
	 */
	private double amount;
	private int rtype;
	/**
	 * Stays null until setPay is called, so code reading it has to handle null.
	 */
	private ArrayList<PayTypeResult> pay;

	public String getRtime() {
		return rtime;
	}

	public void setRtime(String rtime) {
		this.rtime = rtime;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getRtype() {
		return rtype;
	}

	public void setRtype(int rtype) {
		this.rtype = rtype;
	}

	public ArrayList<PayTypeResult> getPay() {
		return pay;
	}

	public void setPay(ArrayList<PayTypeResult> pay) {
		this.pay = pay;
	}
}
