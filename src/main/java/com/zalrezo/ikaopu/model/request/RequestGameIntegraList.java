/*
 * Carries one page of the points game list. The paging data sits under Pags and the games under
 * GameList, and Jackson fills each from the JSON key that matches the field name as written.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.IntegralGameInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 游戏列表实体类
 *
 */
public class RequestGameIntegraList implements Serializable {

	@JsonProperty
	private PageInfo Pags;//Pags 详见分页公共实体
	@JsonProperty
	private ArrayList<IntegralGameInfo> GameList;//List<IntegralGameInfo> 游戏列表
	
	public PageInfo getPags() {
		return Pags;
	}
	public void setPags(PageInfo pags) {
		Pags = pags;
	}
	/**
	 * Returns null, not an empty list, when nothing stored a GameList.
	 */
	public ArrayList<IntegralGameInfo> getGameList() {
		return GameList;
	}
	public void setGameList(ArrayList<IntegralGameInfo> gameList) {
		GameList = gameList;
	}
}
