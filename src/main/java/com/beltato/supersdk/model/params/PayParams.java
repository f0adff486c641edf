/*
 * Order data that DKPPay hands on to DKPSDK unchanged. A plain bean with no checks, so range rules
 * for its values lie with whoever fills it in.
 */
package com.beltato.supersdk.model.params;

/**
 * 充值参数：游戏填写金额、区服、角色等；非靠谱渠道建单后再写入订单号和下单时间
 */
public class PayParams {

	/**
	 * A double, so amounts such as 0.1 are not exact in binary; nothing here rounds or validates
	 * the value.
	 */
	private double amount;
	private String orderid;
	/**
	 * orderTime has a setter but no getter.
	 */
	private String orderTime;
	private String gamename;
	private String gameserver;
	private String rolename;
	private String currencyname;
	private int proportion;
	/**
	 * If the game leaves them unset, customPrice stays false and customText stays null.
	 */
	private boolean customPrice;
	private String customText;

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

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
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
