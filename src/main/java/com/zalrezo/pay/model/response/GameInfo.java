/*
 * Holds the game id and name returned by authorisation, as two plain strings with getters and
 * setters.
 */
package com.zalrezo.pay.model.response;

/**
 * 授权返回的游戏信息
 */
public class GameInfo {
	private String gameid;
	private String gamename;

	public String getGameid() {
		return gameid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public String getGamename() {
		return gamename;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}
}
