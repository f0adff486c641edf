/*
 * Holds a payment method name and its price, with the price kept as a string, unlike the double
 * amount in PayRecardResult.
 */
package com.zalrezo.pay.model.response;

/**
 * 一笔充值记录中某种支付方式的名称与金额
 */
public class PayTypeResult {
	private String payname;
	private String payprice;

	public String getPayname() {
		return payname;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}

	public String getPayprice() {
		return payprice;
	}

	public void setPayprice(String payprice) {
		this.payprice = payprice;
	}
}
