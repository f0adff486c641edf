/*
 * Carries one page of the user's games, along with recommended games and a flag that tells whether
 * the user has any data. The paging lives in the Pags field but is reached through getmPageInfo
 * and setmPageInfo, whose names do not match the field.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.MyGameInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.RecommentGameInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 我的游戏实体
 *
 */
public class RequestMyGameList implements Serializable {
	
	@JsonProperty
	private PageInfo Pags;//Pags 详见分页公共实体
	@JsonProperty
	private ArrayList<MyGameInfo> GameList;//List<MyGameInfo> 我的游戏列表
	@JsonProperty
	private ArrayList<RecommentGameInfo> RecommentGameList;//List<RecommentGameInfo> 推荐游戏列表
	/**
	 * This is a String, not a number or boolean, so compare it as text.
	 */
	@JsonProperty
	private String ExistsData;//String 是否有数据  没有为0 有为1

	
	
	/**
	 * Returns the Pags field despite its name.
	 */
	public PageInfo getmPageInfo() {
		return Pags;
	}
	public void setmPageInfo(PageInfo mPageInfo) {
		this.Pags = mPageInfo;
	}
	public ArrayList<MyGameInfo> getGameList() {
		return GameList;
	}
	public void setGameList(ArrayList<MyGameInfo> gameList) {
		GameList = gameList;
	}
	public ArrayList<RecommentGameInfo> getRecommentGameList() {
		return RecommentGameList;
	}
	public void setRecommentGameList(ArrayList<RecommentGameInfo> recommentGameList) {
		RecommentGameList = recommentGameList;
	}
	public String getExistsData() {
		return ExistsData;
	}
	public void setExistsData(String existsData) {
		ExistsData = existsData;
	}
	
	
	
}
