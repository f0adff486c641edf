/*
 * Holds one detail line, OperName, AddTime, Integral and Type, all strings bound by Jackson 1.x
 * under keys equal to their field names.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 爱币明细
 */
public class IntergerDetailInfo implements Serializable {

    @JsonProperty
    private String OperName;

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

    public String getIntegral() {
        return Integral;
    }

    public void setIntegral(String integral) {
        Integral = integral;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * The remaining fields sit below the accessors; Java allows this and the annotations still
     * bind them. Integral stays a String, so totals need parsing.
     */
    @JsonProperty
    private String AddTime;
    @JsonProperty
    private String Integral;
    @JsonProperty
    private String Type;
}
