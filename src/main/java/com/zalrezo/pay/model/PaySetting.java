/*
 * Serializable pay settings: a currency name and an int ratio, or, with customPrice set, a custom
 * text. No field is checked here.
 */
package com.zalrezo.pay.model;

import java.io.Serializable;

/**
 * 支付设置：游戏币名称与兑换比例（1元兑换的游戏币数），或自定义的商品说明
 */
public class PaySetting implements Serializable {

	private static final long serialVersionUID = 1L;
	private String currencyname;
	/**
	 * Coins per yuan as an int; with proportion 10, a 6 yuan order is worth 60 coins.
	 */
	private int proportion;
	/**
	 * Defaults to false until setCustomPrice is called.
	 */
	private boolean customPrice;
	private String customText;

	public String getCurrencyname() {
		return currencyname;
	}

	public void setCurrencyname(String currencyname) {
		this.currencyname = currencyname;
	}

	public int getProportion() {
		return proportion;
	}

	public void setProportion(int proportion) {
		this.proportion = proportion;
	}

	public boolean isCustomPrice() {
		return customPrice;
	}

	public void setCustomPrice(boolean customPrice) {
		this.customPrice = customPrice;
	}

	public String getCustomText() {
		return customText;
	}

	public void setCustomText(String customText) {
		this.customText = customText;
	}
}
