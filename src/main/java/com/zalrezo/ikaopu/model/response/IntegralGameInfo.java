/*
 * Describes one game entry as Jackson 1.x binds it: an entry ID, game ID and name, two remarks, a
 * download URL and an image URL, all kept as strings under keys equal to the field names.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 获取需要积分游戏排行榜
 */
public class IntegralGameInfo implements Serializable {
    /**
     * IntegralGameInfoID and GameID are separate identifiers; nothing here links them or checks
     * either for null.
     */
    @JsonProperty
    private String IntegralGameInfoID;
    @JsonProperty
    private String GameID;
    @JsonProperty
    private String GameName;
    @JsonProperty
    private String Remark;
    /**
     * Remark and IntegralRemark are independent texts, and an absent key leaves the matching field
     * null.
     */
    @JsonProperty
    private String IntegralRemark;
    /**
     * The URLs are stored as received, with no check of their form.
     */
    @JsonProperty
    private String DownLoadUrl;
    @JsonProperty
    private String ImgUrl;

    public String getIntegralGameInfoID() {
        return IntegralGameInfoID;
    }

    public void setIntegralGameInfoID(String integralGameInfoID) {
        IntegralGameInfoID = integralGameInfoID;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getIntegralRemark() {
        return IntegralRemark;
    }

    public void setIntegralRemark(String integralRemark) {
        IntegralRemark = integralRemark;
    }

    public String getDownLoadUrl() {
        return DownLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        DownLoadUrl = downLoadUrl;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }
}
