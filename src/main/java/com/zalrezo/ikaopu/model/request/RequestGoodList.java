package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.GoodListInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestGoodList implements Serializable {

	public RequestGoodList() {
		super();
	}
	
	/**
	 * The JSON key comes from this field, "Pags", as in the other lists.
	 */
	@JsonProperty
	private PageInfo Pags;//Pags 详见分页公共实体
	@JsonProperty
	private ArrayList<GoodListInfo> GoodsList;//List<IntegralGoodsInfo> 商品列表
	
	public PageInfo getPags() {
		return Pags;
	}
	public void setPags(PageInfo pags) {
		Pags = pags;
	}
	public ArrayList<GoodListInfo> getGoodsList() {
		return GoodsList;
	}
	public void setGoodsList(ArrayList<GoodListInfo> goodsList) {
		GoodsList = goodsList;
	}
	
}
