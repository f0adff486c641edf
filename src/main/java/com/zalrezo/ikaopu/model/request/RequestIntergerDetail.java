/*
 * Carries one page of the points operation history. Pags holds the paging data and
 * IntegralOperList the records, and Jackson fills both from keys equal to the field names.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.IntergerDetailInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestIntergerDetail implements Serializable {

	@JsonProperty
	private PageInfo Pags;//Pags 详见分页公共实体
	@JsonProperty
	private ArrayList<IntergerDetailInfo> IntegralOperList;//List<IntegralDetailsInfo> 积分操作记录列表
	
	public PageInfo getPags() {
		return Pags;
	}
	public void setPags(PageInfo pags) {
		Pags = pags;
	}
	/**
	 * Returns the stored list itself, or null when nothing set it.
	 */
	public ArrayList<IntergerDetailInfo> getIntegralOperList() {
		return IntegralOperList;
	}
	public void setIntegralOperList(ArrayList<IntergerDetailInfo> integralOperList) {
		IntegralOperList = integralOperList;
	}
	
}
