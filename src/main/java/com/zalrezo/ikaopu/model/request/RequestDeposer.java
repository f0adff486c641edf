/*
 * Recharge list reply read by Jackson, with each field bound under its own name. It holds the
 * snatch entries, a rule text, and two history lists: one of past winners and one of shared
 * photos. A list is left null when its key is absent.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.DeposerInfo;
import com.zalrezo.ikaopu.model.response.HistorySunInfo;
import com.zalrezo.ikaopu.model.response.HistoryWinInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 获取充值返回
 * 
 */
public class RequestDeposer implements Serializable {
	/**
	 * Although named SnatchInfoList, its elements are DeposerInfo objects.
	 */
	@JsonProperty
	private ArrayList<DeposerInfo> SnatchInfoList;
	@JsonProperty
	private String RuleRemark;
	@JsonProperty
	private ArrayList<HistoryWinInfo> HistoryWinList;
	@JsonProperty
	private ArrayList<HistorySunInfo> HistorySunList;

	public String getRuleRemark() {
		return RuleRemark;
	}

	public void setRuleRemark(String ruleRemark) {
		RuleRemark = ruleRemark;
	}

	public ArrayList<DeposerInfo> getSnatchInfoList() {
		return SnatchInfoList;
	}

	public void setSnatchInfoList(ArrayList<DeposerInfo> snatchInfoList) {
		SnatchInfoList = snatchInfoList;
	}

	public ArrayList<HistoryWinInfo> getHistoryWinList() {
		return HistoryWinList;
	}

	public void setHistoryWinList(ArrayList<HistoryWinInfo> historyWinList) {
		HistoryWinList = historyWinList;
	}

	public ArrayList<HistorySunInfo> getHistorySunList() {
		return HistorySunList;
	}

	public void setHistorySunList(ArrayList<HistorySunInfo> historySunList) {
		HistorySunList = historySunList;
	}

}
