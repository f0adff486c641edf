/*
 * Gathers one points lottery draw: who draws, the kind of draw, its cost and the user's points,
 * the draw key, and the prize won with its type, name, image address and lucky code. Each value is
 * text under a JSON key equal to its field name. The key has two accessor pairs, getLucky/setLucky
 * and getLocky/setLocky, which read and write the same Lucky field, so a value set through one is
 * seen through the other.
 */
package com.zalrezo.ikaopu.model.request;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 积分抽奖请求抽奖实体 
 * 
 */
public class RequestIntergerLotteryInfo implements Serializable {
    
    @JsonProperty
    private String UserID;// Int32 用户ID
    @JsonProperty
    private String LotteryType;// VolLotteryType 抽奖类型
    @JsonProperty
    private String LotteryIntegral;// Integer 抽奖消耗积分
    /**
     * Text even though it names a 32-bit value, so any numeric use needs a parse.
     */
    @JsonProperty
    private String Integral;// Int32 用户积分
    @JsonProperty
    private String Lucky;//Int32 抽奖Key
    @JsonProperty
    private String PrizeType;//String 奖品类型
    @JsonProperty
    private String PrizeName;//String 奖品名称
    @JsonProperty
    private String PrizeImgurl;//String 奖品图片地址
    @JsonProperty
    private String GuidId;//String 中奖幸运码

    
    
    

    public String getLotteryIntegral() {
        return LotteryIntegral;
    }

    public void setLotteryIntegral(String LotteryIntegral) {
        this.LotteryIntegral = LotteryIntegral;
    }

    public String getLotteryType() {
        return LotteryType;
    }

    public void setLotteryType(String LotteryType) {
        this.LotteryType = LotteryType;
    }

    public String getLucky() {
        return Lucky;
    }

    public void setLucky(String Lucky) {
        this.Lucky = Lucky;
    }

    public String getPrizeType() {
        return PrizeType;
    }

    public void setPrizeType(String PrizeType) {
        this.PrizeType = PrizeType;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getIntegral() {
        return Integral;
    }

    public void setIntegral(String Integral) {
        this.Integral = Integral;
    }
	/**
	 * Same field as getLucky, so both return one value.
	 */
	public String getLocky() {
		return Lucky;
	}
	public void setLocky(String locky) {
		Lucky = locky;
	}
	public String getGuidId() {
		return GuidId;
	}
	public void setGuidId(String guidId) {
		GuidId = guidId;
	}
	public String getPrizeName() {
		return PrizeName;
	}
	public void setPrizeName(String prizeName) {
		PrizeName = prizeName;
	}

	public String getPrizeImgurl()
	{
		return PrizeImgurl;
	}
	public void setPrizeImgurl(String prizeImgurl)
	{
		this.PrizeImgurl = prizeImgurl;
	}


}
