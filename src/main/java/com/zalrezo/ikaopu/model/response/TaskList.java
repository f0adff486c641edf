/*
 * Groups a LuckyLotteryInfo, a GameInfo and a SignInfo object with an int CanGetIntegral, each
 * bound to an explicitly named capitalized JSON key so the Java fields can stay lower camel case.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class TaskList implements Serializable{
	@JsonProperty("LuckyLotteryInfo")
	private LuckyLotteryInfo luckyLotteryInfo;
	@JsonProperty("GameInfo")
	private GameInfo gameInfo;
	@JsonProperty("SignInfo")
	private SignInfo signInfo;
	/**
	 * Primitive int, so an absent key leaves 0, while the three nested objects stay null when
	 * their keys are absent and callers must check them before use.
	 */
	@JsonProperty("CanGetIntegral")
	private int canGetIntegral;
	
	public int getCanGetIntegral() {
		return canGetIntegral;
	}

	public void setCanGetIntegral(int canGetIntegral) {
		this.canGetIntegral = canGetIntegral;
	}

	public SignInfo getSignInfo() {
		return signInfo;
	}

	public void setSignInfo(SignInfo signInfo) {
		this.signInfo = signInfo;
	}

	public LuckyLotteryInfo getLuckyLotteryInfo() {
		return luckyLotteryInfo;
	}

	public void setLuckyLotteryInfo(LuckyLotteryInfo luckyLotteryInfo) {
		this.luckyLotteryInfo = luckyLotteryInfo;
	}

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	public void setGameInfo(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}
	
}
