/*
 * Pairs PlayCount with AllCount, both strings bound by Jackson 1.x under keys equal to the field
 * names; an absent key leaves its field null.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class CountInfo implements Serializable {

    @JsonProperty
    private String PlayCount;
    @JsonProperty
    private String AllCount;

    public String getPlayCount() {
        return PlayCount;
    }

    public void setPlayCount(String playCount) {
        PlayCount = playCount;
    }

    public String getAllCount() {
        return AllCount;
    }

    public void setAllCount(String allCount) {
        AllCount = allCount;
    }
}
