/*
 * Starts the SDK's payment screens with Intents carrying order, setting, voucher and pay-type data
 * under fixed string keys. The payment center and web pay starters add FLAG_ACTIVITY_NEW_TASK,
 * while voucher selection returns its result to the calling Activity.
 */
package com.zalrezo.pay.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalrezo.pay.activity.PayCenterActivity;
import com.zalrezo.pay.activity.PayWebActivity;
import com.zalrezo.pay.activity.RechargeSuccessActivity;
import com.zalrezo.pay.activity.SelectVouchersActivity;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.model.response.VouchersResult;

/**
 * 摘要：支付管理
 */
public class CoinPayManager {
	/**
	 * 根据参数，进入支付页面
	 * @param payOrder 订单信息
	 * @param paySetting 支付设置信息
	 */
	public static void startPayCenter(Context context, PayOrder payOrder, PaySetting paySetting) {
		Intent intent = new Intent(context, PayCenterActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity Context such as the
		// application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// These key strings are the contract with the receiving activity; PayOrder and PaySetting
		// travel as Serializable or Parcelable extras.
		intent.putExtra("pay_order_key", payOrder);
		intent.putExtra("pay_setting_key", paySetting);
		context.startActivity(intent);
	}

	/**
	 * 根据参数，进入支付页面
	 * @param paySetting 作为kp_coin_data传给支付页面
	 */
	public static void startPayCenterForCoin(Context context, int paySetting) {
		Intent intent = new Intent(context, PayCenterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("kp_coin_data", paySetting);
		context.startActivity(intent);
	}

	/**
	 * 根据参数打开PayWebActivity支付页面
	 * @param type 支付类型
	 * @param payOrder 订单信息
	 * @param vouchersResult 代金券信息，可为null
	 */
	public static void startPayWeb(Context context, int type, PayOrder payOrder, VouchersResult vouchersResult) {
		Intent intent = new Intent(context, PayWebActivity.class);
		intent.putExtra("pay_type_key", type);
		intent.putExtra("pay_order_key", payOrder);
		// The voucher extra is left out entirely when vouchersResult is null, so the receiver
		// finds no voucher_data.
		if(vouchersResult!=null)
			intent.putExtra("voucher_data",vouchersResult);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 选择代金券
	 * @param KouPayCode 支付码
	 */
	public static void startSelectVouchers(Activity context,String KouPayCode){
		Intent intent=new Intent(context,SelectVouchersActivity.class);
		intent.putExtra("vcode",KouPayCode);
		// Request code 0: the result arrives in the calling Activity's onActivityResult with
		// requestCode 0.
		context.startActivityForResult(intent, 0);
	}

	public static void startRechargeSuccess(Context context,boolean isKPCoinPay){
		Intent intent=new Intent(context,RechargeSuccessActivity.class);
		intent.putExtra("isKPCoinPay", isKPCoinPay);
		// No NEW_TASK flag here, unlike the other starters, so a non-Activity context may be
		// refused by the system.
		context.startActivity(intent);

	}

}
