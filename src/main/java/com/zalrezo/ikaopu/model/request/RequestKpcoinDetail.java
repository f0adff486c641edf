/*
 * Carries one page of the coin operation history, with paging data under Pags and the records
 * under KPBOperList. The list's getter and setter keep the capitalised KPB in their names.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.KpcoinDetailInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestKpcoinDetail implements Serializable {

	@JsonProperty
	private PageInfo Pags;//Pags 详见分页公共实体
	@JsonProperty
	private ArrayList<KpcoinDetailInfo> KPBOperList;//List<KPBDetailsInfo> 卡盟币操作记录列表
	
	public PageInfo getPags() {
		return Pags;
	}
	public void setPags(PageInfo pags) {
		Pags = pags;
	}
	/**
	 * Null until a reply or a setter fills it.
	 */
	public ArrayList<KpcoinDetailInfo> getKPBOperList() {
		return KPBOperList;
	}
	public void setKPBOperList(ArrayList<KpcoinDetailInfo> kPBOperList) {
		KPBOperList = kPBOperList;
	}

}
