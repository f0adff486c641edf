/*
 * Each static method builds an explicit Intent for one activity, adds any extras under fixed keys,
 * and starts it through the given context cast to Activity. The cast means a context that is not
 * an Activity, such as the application context, throws ClassCastException. Receiving activities
 * must read the same key strings, such as goodsid, snatchid, page and tag. The FROM_ constants are
 * values for the tag extra that toMainActivity passes on.
 */
package com.zalrezo.ikaopu.utils.httpUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalrezo.ikaopu.activity.CassCauconActivity;
import com.zalrezo.ikaopu.activity.ChipCompoundActivity;
import com.zalrezo.ikaopu.activity.ClickEggActivity;
import com.zalrezo.ikaopu.activity.CommodityDetail;
import com.zalrezo.ikaopu.activity.DeposerDetail;
import com.zalrezo.ikaopu.activity.ExChangeActivity;
import com.zalrezo.ikaopu.activity.GetGoodsActivity;
import com.zalrezo.ikaopu.activity.GuideActivity;
import com.zalrezo.ikaopu.activity.HistorySunList;
import com.zalrezo.ikaopu.activity.IntergerDetailActivity;
import com.zalrezo.ikaopu.activity.KpcoinDetailActivity;
import com.zalrezo.ikaopu.activity.LotterDetailActivity;
import com.zalrezo.ikaopu.activity.LotteryActivity;
import com.zalrezo.ikaopu.activity.MainActivity2;
import com.zalrezo.ikaopu.activity.MyGameActivity;
import com.zalrezo.ikaopu.activity.PostedActivity;
import com.zalrezo.ikaopu.activity.RediculeActivity;
import com.zalrezo.ikaopu.activity.ShowRegisterCodeActivity;
import com.zalrezo.ikaopu.activity.WelcomeActivity;

public class IntentUtil {
	/**
	 * Extra key under which toMainActivity stores its tag argument.
	 */
	public static final String KEY_FROM_FLAG = "tag";
	/**
	 * Each FROM_ value must stay distinct, since the receiver can only tell callers apart by the
	 * number it reads under KEY_FROM_FLAG.
	 */
	public static final int FROM_WELCOME_ACTIVITY = 1;
	public static final int FROM_CHIP_COMPOUND_ACTIVITY = 2;
	/** 从每日福利跳到游戏界面 */
	public static final int FROM_DAILY_WELFARE_FRAGMENT_TO_GAME = 3;
	/** 从每日福利跳到看夺宝界面 */
	public static final int FROM_DAILY_WELFARE_FRAGMENT_TO_DUOBAO = 4;
	/** 从每日福利跳到看兑换界面 */
	public static final int FROM_DAILY_WELFARE_FRAGMENT_TO_EXCHANGE = 5;

	/**
	 * 跳转到欢迎界面
	 * 
	 * @param context
	 */
	public static void toWelComeActivity(Context context) {
		// The following cast rather than context.startActivity means a non-Activity context fails
		// before anything starts.
		Intent i = new Intent(context, WelcomeActivity.class);
		((Activity) context).startActivity(i);
	}

	/**
	 * 跳转到主界面
	 * 
	 * @param context
	 */
	public static void toMainActivity(Context context, int tag) {
		Intent i = new Intent(context, MainActivity2.class);
		// For example, toMainActivity(ctx, FROM_WELCOME_ACTIVITY) puts tag=1 in the intent.
		i.putExtra(KEY_FROM_FLAG, tag);
		((Activity) context).startActivity(i);
	}

	/**
	 * 跳转到攒币兑换页面
	 * 
	 * @param context
	 */
	public static void toExchangenActivity(Context context) {
		Intent i = new Intent(context, ExChangeActivity.class);
		((Activity) context).startActivity(i);
	}

	/**
	 * 跳转到反馈页
	 * 
	 * @param context
	 */
	public static void toRediculeActivity(Context context) {
		Intent i = new Intent(context, RediculeActivity.class);
		((Activity) context).startActivity(i);

	}

	/**
	 * 跳转到连续签到
	 * 
	 * @param context
	 */
	public static void toClickEggActivity(Context context) {
		Intent i = new Intent(context, ClickEggActivity.class);
		((Activity) context).startActivity(i);
	}

	/**
	 * 我的游戏
	 * 
	 * @param context
	 */
	public static void toMyGameActivity(Context context) {
		Intent i = new Intent(context, MyGameActivity.class);
		((Activity) context).startActivity(i);
	}

	/**
	 * 引导页
	 * 
	 * @param context
	 */
	public static void toGuideActivity(Context context) {
		Intent i = new Intent(context, GuideActivity.class);
		((Activity) context).startActivity(i);
	}

	public static void toCommodityDetailActivity(Context context, String goodsid) {
		Intent i = new Intent(context, CommodityDetail.class);
		// The key must match the one CommodityDetail reads. A null id is stored as a null extra.
		i.putExtra("goodsid", goodsid);
		((Activity) context).startActivity(i);
	}

	public static void toDeposerDetailActivity(Context context, String snatchid) {
		Intent i = new Intent(context, DeposerDetail.class);
		// DeposerDetail, PostedActivity and ShowRegisterCodeActivity all receive their id under
		// this same snatchid key.
		i.putExtra("snatchid", snatchid);
		((Activity) context).startActivity(i);
	}

	public static void toHistorySunListActivity(Context context) {
		Intent i = new Intent(context, HistorySunList.class);
		((Activity) context).startActivity(i);
	}

	public static void toPostesActivity(Context context, String snatch_id) {
		Intent i = new Intent(context, PostedActivity.class);
		i.putExtra("snatchid", snatch_id);
		((Activity)context).startActivity(i);
	}

	public static void toLotterDetail(Context context,String name,String detail,String url) {
		// Three string extras passed as given, with none checked for null.
		Intent i = new Intent(context,LotterDetailActivity.class);
		i.putExtra("name", name);
		i.putExtra("detail", detail);
		i.putExtra("url", url);
		((Activity) context).startActivity(i);
	}

	public static void toShowRegisterCodeActivity(Context context,String snatchid) {
		Intent i = new Intent(context, ShowRegisterCodeActivity.class);
		i.putExtra("snatchid",snatchid);
		((Activity) context).startActivity(i);
	}

	public static void toGetGoodsActivity(Context context,int page){
		Intent i = new Intent(context, GetGoodsActivity.class);
		// Stored as an int extra, so the receiver must read it with an int getter and a default.
		i.putExtra("page", page);
		((Activity) context).startActivity(i);
	}
	
	public static void toCassCausonActivity(Context context) {
		Intent i = new Intent(context,CassCauconActivity.class);
		((Activity) context).startActivity(i);
	}
	
	public static void toIntergerDetailActivity(Context context){
		Intent i = new Intent(context,IntergerDetailActivity.class);
		((Activity)context).startActivity(i);
	}
	public static void toKpcoinDetailActivity(Context context){
		Intent i = new Intent(context,KpcoinDetailActivity.class);
		((Activity)context).startActivity(i);
	}
	

	/**
	 * 跳转到碎片合成页面
	 * 
	 * @param context
	 */
	public static void toTicketsMergeActivity(Context context) {
		Intent i = new Intent(context, ChipCompoundActivity.class);

		((Activity) context).startActivity(i);
	}

	/**
	 * 跳转到抽奖页面
	 * 
	 * @param context
	 */
	public static void ToLotteryActivity(Context context) {
		Intent i = new Intent(context, LotteryActivity.class);

		((Activity) context).startActivity(i);
	}
}
