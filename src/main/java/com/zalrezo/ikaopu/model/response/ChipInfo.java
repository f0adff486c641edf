/*
 * Holds a chip's count, denomination and CirProbability as strings bound by Jackson 1.x from
 * capitalized keys matching the field names.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ChipInfo implements Serializable {
    /**
     * Even the count is a String, so arithmetic needs parsing first, and a missing key gives null,
     * not 0.
     */
    @JsonProperty
    private String ChipCount;
    @JsonProperty
    private String Denomination;
    @JsonProperty
    private String CirProbability;

    public String getChipCount() {
        return ChipCount;
    }

    public void setChipCount(String chipCount) {
        ChipCount = chipCount;
    }

    public String getDenomination() {
        return Denomination;
    }

    public void setDenomination(String denomination) {
        Denomination = denomination;
    }

    public String getCirProbability() {
        return CirProbability;
    }

    public void setCirProbability(String cirProbability) {
        CirProbability = cirProbability;
    }
}
