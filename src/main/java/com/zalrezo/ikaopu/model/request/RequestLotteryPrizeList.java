/*
 * Carries one page of the user's points lottery records. Pags holds the paging data and
 * MyIntegralAwardList the records.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.LotteryPrizeInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestLotteryPrizeList implements Serializable {
	/**
	 * Explicit no-argument constructor, which Jackson uses to create the object before it fills
	 * the fields.
	 */
	public RequestLotteryPrizeList() {
		super();
	}
	@JsonProperty
	private PageInfo Pags;//Pags 详见分页公共实体
	@JsonProperty
	private ArrayList<LotteryPrizeInfo> MyIntegralAwardList;//List<MyIntegralLotteryInfo> 积分抽奖记录列表
	
	public PageInfo getPags() {
		return Pags;
	}
	public void setPags(PageInfo pags) {
		Pags = pags;
	}
	/**
	 * Null until filled.
	 */
	public ArrayList<LotteryPrizeInfo> getMyIntegralAwardList() {
		return MyIntegralAwardList;
	}
	public void setMyIntegralAwardList(
			ArrayList<LotteryPrizeInfo> myIntegralAwardList) {
		MyIntegralAwardList = myIntegralAwardList;
	}

}
