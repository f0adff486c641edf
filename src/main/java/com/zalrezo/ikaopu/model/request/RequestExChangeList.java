/*
 * Exchange list reply read by Jackson. It holds a GameList of ExChangeInfo items plus paging data,
 * which Jackson binds from the key spelled Pags to match the field name.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.ExChangeInfo;
import com.zalrezo.ikaopu.model.response.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestExChangeList implements Serializable {
	@JsonProperty
	private ArrayList<ExChangeInfo> GameList;
	@JsonProperty
	private PageInfo Pags;

	public PageInfo getPags() {
		return Pags;
	}

	public void setPags(PageInfo pags) {
		Pags = pags;
	}

	public ArrayList<ExChangeInfo> getGameList() {
		return GameList;
	}

	public void setGameList(ArrayList<ExChangeInfo> gameList) {
		GameList = gameList;
	}

}
