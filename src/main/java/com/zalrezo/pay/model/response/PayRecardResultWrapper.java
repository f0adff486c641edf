/*
 * Wraps the recharge record list under the rdata field; the list stays null until it is set.
 */
package com.zalrezo.pay.model.response;

import java.util.List;

/**
 * 充值记录列表
 */
public class PayRecardResultWrapper {
	private List<PayRecardResult> rdata;

	public List<PayRecardResult> getRdata() {
		return rdata;
	}

	public void setRdata(List<PayRecardResult> rdata) {
		this.rdata = rdata;
	}
}
