/*
 * One voucher as a Serializable bean, so instances can be written with Java serialization; amounts
 * and dates stay as the strings received, with no parsing here.
 */
package com.zalrezo.pay.model.response;

import java.io.Serializable;

/**
 * 代金券：vcode为券码，price为面额，residual为余额，gettime/timeout为有效期起止
 */
public class VouchersResult implements Serializable {

	/**
	 * Fixed at 1, so adding or removing fields does not by itself change the serial version and
	 * break reading older serialized forms.
	 */
	private static final long serialVersionUID = 1L;
	private String vcode;
	private String price;
	private String residual;
	private String gettime;
	private String timeout;
	/**
	 * Not among the server fields named above; it defaults to false, is only changed by
	 * setSelectstatus, and is serialized with the rest.
	 */
	private boolean selectstatus;

	public String getVcode() {
		return vcode;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getResidual() {
		return residual;
	}

	public void setResidual(String residual) {
		this.residual = residual;
	}

	public String getGettime() {
		return gettime;
	}

	public void setGettime(String gettime) {
		this.gettime = gettime;
	}

	public String getTimeout() {
		return timeout;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public boolean isSelectstatus() {
		return selectstatus;
	}

	public void setSelectstatus(boolean selectstatus) {
		this.selectstatus = selectstatus;
	}
}
