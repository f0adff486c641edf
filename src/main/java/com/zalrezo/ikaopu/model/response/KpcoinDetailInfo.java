/*
 * Holds one detail line with OperName, AddTime, Kpb and Type as strings, mirroring
 * IntergerDetailInfo except that Kpb takes the place of Integral.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 籽明细
 */
public class KpcoinDetailInfo implements Serializable {


    public String getOperName() {
        return OperName;
    }

    public void setOperName(String operName) {
        OperName = operName;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getKpb() {
        return Kpb;
    }

    public void setKpb(String kpb) {
        Kpb = kpb;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    @JsonProperty
    private String OperName;
    @JsonProperty
    private String AddTime;
    @JsonProperty
    private String Kpb;
    @JsonProperty
    private String Type;
}
