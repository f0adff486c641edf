/*
 * Describes one prize as Jackson 1.x binds it: description, prize ID, title, a send status,
 * express name and number, and an image URL, each a string read or replaced through a plain
 * accessor.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class LotteryPrizeInfo implements Serializable {
    @JsonProperty
    private String Description;
    @JsonProperty
    private String PrizeID;
    @JsonProperty
    private String Title;
    /**
     * SendStatus is text, not a number or enum, so callers compare its string value and must allow
     * for null when the key is absent.
     */
    @JsonProperty
    private String SendStatus;
    /**
     * ExpressName and ExpressNumber are independent strings; nothing here requires both to be set
     * together.
     */
    @JsonProperty
    private String ExpressName;
    @JsonProperty
    private String ExpressNumber;
    @JsonProperty
    private String ImgUrl;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPrizeID() {
        return PrizeID;
    }

    public void setPrizeID(String prizeID) {
        PrizeID = prizeID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSendStatus() {
        return SendStatus;
    }

    public void setSendStatus(String sendStatus) {
        SendStatus = sendStatus;
    }

    public String getExpressName() {
        return ExpressName;
    }

    public void setExpressName(String expressName) {
        ExpressName = expressName;
    }

    public String getExpressNumber() {
        return ExpressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        ExpressNumber = expressNumber;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }
}
