/*
 * Carries one page of the user's exchanged goods, with paging data under Pags and the items under
 * MyGoodsList, as a deserialized reply sets them.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.MyExchangGoodsInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestIntergerGoodsList implements Serializable {
	@JsonProperty
	private PageInfo Pags;//Pags 详见分页公共实体
	@JsonProperty
	private ArrayList<MyExchangGoodsInfo> MyGoodsList;//List<MyIntegralGoodsInfo> 积分商品列表
	
	public PageInfo getPags() {
		return Pags;
	}
	public void setPags(PageInfo pags) {
		Pags = pags;
	}
	/**
	 * Gives the stored list itself, so changes made through it show in this object.
	 */
	public ArrayList<MyExchangGoodsInfo> getMyGoodsList() {
		return MyGoodsList;
	}
	public void setMyGoodsList(ArrayList<MyExchangGoodsInfo> myGoodsList) {
		MyGoodsList = myGoodsList;
	}

}
