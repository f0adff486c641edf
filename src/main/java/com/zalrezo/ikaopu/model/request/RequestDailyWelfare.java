/*
 * Lucky-draw reply read by Jackson, with each field bound under its own name. GameInfo and
 * LuckyLotteryInfo share the CountInfo type, HistoryWinList holds past winners, and the chip count
 * and the two point values arrive as strings.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.ChipInfo;
import com.zalrezo.ikaopu.model.response.CountInfo;
import com.zalrezo.ikaopu.model.response.GetSignInfo;
import com.zalrezo.ikaopu.model.response.HistoryWinInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 幸运抽奖返回信息实体类
 */
public class RequestDailyWelfare implements Serializable {

	@JsonProperty
	private CountInfo GameInfo;
	@JsonProperty
	private CountInfo LuckyLotteryInfo;
	@JsonProperty
	private GetSignInfo SignInfo;
	/**
	 * Stays null if the key is missing from the JSON, so callers must check before iterating.
	 */
	@JsonProperty
	private ArrayList<HistoryWinInfo> HistoryWinList;
	/**
	 * This field has the same name as its type. Java keeps type and variable names in separate
	 * namespaces, so the accessor's return type still resolves to the class.
	 */
	@JsonProperty
	private ChipInfo ChipInfo;
	/**
	 * Kept as a string; convert it before doing arithmetic.
	 */
	@JsonProperty
	private String UserChipCount;
	@JsonProperty
	private String CanGetIntegral;
	@JsonProperty
	private String LotteryIntegral;
	

	public String getLotteryIntegral() {
		return LotteryIntegral;
	}

	public void setLotteryIntegral(String lotteryIntegral) {
		LotteryIntegral = lotteryIntegral;
	}

	public String getCanGetIntegral() {
		return CanGetIntegral;
	}

	public void setCanGetIntegral(String canGetIntegral) {
		CanGetIntegral = canGetIntegral;
	}

	public String getUserChipCount() {
		return UserChipCount;
	}

	public void setUserChipCount(String userChipCount) {
		UserChipCount = userChipCount;
	}

	public CountInfo getGameInfo() {
		return GameInfo;
	}

	public void setGameInfo(CountInfo gameInfo) {
		GameInfo = gameInfo;
	}

	public CountInfo getLuckyLotteryInfo() {
		return LuckyLotteryInfo;
	}

	public void setLuckyLotteryInfo(CountInfo luckyLotteryInfo) {
		LuckyLotteryInfo = luckyLotteryInfo;
	}

	public GetSignInfo getSignInfo() {
		return SignInfo;
	}

	public void setSignInfo(GetSignInfo signInfo) {
		SignInfo = signInfo;
	}

	public ArrayList<HistoryWinInfo> getHistoryWinList() {
		return HistoryWinList;
	}

	public void setHistoryWinList(ArrayList<HistoryWinInfo> historyWinList) {
		HistoryWinList = historyWinList;
	}

	public ChipInfo getChipInfo() {
		return ChipInfo;
	}

	public void setChipInfo(ChipInfo chipInfo) {
		ChipInfo = chipInfo;
	}

	

}
