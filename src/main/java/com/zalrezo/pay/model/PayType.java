/*
 * Public static string codes for each payment type; not final, so any code can reassign them.
 */
package com.zalrezo.pay.model;

public class PayType {
	public static String TYPE_ALIPAY="1";
	public static String TYPE_BANK_CARD="6";
	public static String TYPE_KP_COIN="8";
	public static String TYPE_VOUCHERS="9";
	public static String TYPE_WEIXIN="10";
	public static String TYPE_GROUP="11";
}
