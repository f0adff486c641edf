/*
 * Carries the user's chip total, one ChipInfo and an IsCrit value as Jackson 1.x binds them from
 * JSON.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.ChipInfo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ResponseChipInfo implements Serializable {
    /**
     * Both counters are int, so a key missing from the JSON leaves them at 0 rather than null.
     */
    @JsonProperty
    private int UserChipCount;
    /**
     * The explicit key ChipInfo differs from the lower-camel field name, so renaming the field
     * leaves the wire key unchanged.
     */
    @JsonProperty("ChipInfo")
    private ChipInfo chipInfo;
    @JsonProperty
    private int IsCrit;

    public int getUserChipCount() {
        return UserChipCount;
    }

    public void setUserChipCount(int userChipCount) {
        UserChipCount = userChipCount;
    }

    public ChipInfo getChipInfo() {
        return chipInfo;
    }

    public void setChipInfo(ChipInfo chipInfo) {
        this.chipInfo = chipInfo;
    }

    public int getIsCrit() {
        return IsCrit;
    }

    public void setIsCrit(int isCrit) {
        IsCrit = isCrit;
    }
}
