/*
 * Describes one voucher by VoucherNumber, Price, Blance and its begin and end times, all strings
 * bound to JSON under their capitalized field names.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class VoucherInfo implements Serializable
{
	@JsonProperty
	private String VoucherNumber;
	
	@JsonProperty
	private String Price;
	
	@JsonProperty
	private String Blance;
	
	/**
	 * BeginTime and EndTime are not parsed, so any validity check must first convert them using
	 * the format the sender used.
	 */
	@JsonProperty
	private String BeginTime;
	
	@JsonProperty
	private String EndTime;

	public String getVoucherNumber() {
		return VoucherNumber;
	}

	public void setVoucherNumber(String voucherNumber) {
		VoucherNumber = voucherNumber;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getBlance() {
		return Blance;
	}

	public void setBlance(String blance) {
		Blance = blance;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

}
