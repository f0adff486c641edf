/*
 * Carries one page of earlier shared orders. Pags holds the paging data and HistorySunList the
 * entries, both set from JSON keys equal to the field names.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.HistorySunInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestSunList implements Serializable {

	@JsonProperty
	private PageInfo Pags;//Pags 详见分页公共实体
	@JsonProperty
	private ArrayList<HistorySunInfo> HistorySunList;//List<HistorySunInfo> 历史晒单列表
	
	public PageInfo getPags() {
		return Pags;
	}
	public void setPags(PageInfo pags) {
		Pags = pags;
	}
	/**
	 * Returns the stored list itself, or null when nothing set it.
	 */
	public ArrayList<HistorySunInfo> getHistorySunList() {
		return HistorySunList;
	}
	public void setHistorySunList(ArrayList<HistorySunInfo> historySunList) {
		HistorySunList = historySunList;
	}

}
