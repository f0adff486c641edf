/*
 * Holds one prize line with PrizeName, AddTime and UserName, all strings bound by Jackson 1.x
 * under keys equal to the field names.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class LucklyPrizeInfo implements Serializable {
    @JsonProperty
    private String PrizeName;
    /**
     * AddTime is kept as the raw string received, so sorting or formatting it needs parsing first.
     */
    @JsonProperty
    private String AddTime;
    @JsonProperty
    private String UserName;

    public String getPrizeName() {
        return PrizeName;
    }

    public void setPrizeName(String prizeName) {
        PrizeName = prizeName;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
