/*
 * Wraps the user's list of won prizes, read from the JSON key RewardList. The getter returns the
 * stored list itself, or null when none was set.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.MyWinInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class RequestMyWinGoods implements Serializable {
	
	@JsonProperty
	private ArrayList<MyWinInfo> RewardList;//List<Rewardlist> 我的中奖列表

	public ArrayList<MyWinInfo> getRewardList() {
		return RewardList;
	}

	public void setRewardList(ArrayList<MyWinInfo> rewardList) {
		RewardList = rewardList;
	}

}
