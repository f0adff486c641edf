/*
 * Reply wrapping one AllwinInfo, which Jackson reads from the RewardUserInfo key. It does not
 * extend BaseRequestInfo, so it is never signed.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.AllwinInfo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 获取所有人中奖信息实体类
 */
public class RequestAllwinInfo implements Serializable{
 
	@JsonProperty
	private  AllwinInfo  RewardUserInfo;

	public AllwinInfo getRewardUserInfo() {
		return RewardUserInfo;
	}

	public void setRewardUserInfo(AllwinInfo rewardUserInfo) {
		RewardUserInfo = rewardUserInfo;
	}
	
}
