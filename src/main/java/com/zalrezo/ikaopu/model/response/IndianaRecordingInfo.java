/*
 * Holds one page of records, PageInfo under Pags and a list of SnatchInfoList under the key
 * SnatchInfoList, and gives a toString that prints both.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 夺宝记录
 */

public class IndianaRecordingInfo implements Serializable  {

    @JsonProperty
    private PageInfo  Pags;

    public PageInfo getPags() {
        return Pags;
    }

    public void setPags(PageInfo pags) {
        Pags = pags;
    }

    public ArrayList<com.zalrezo.ikaopu.model.response.SnatchInfoList> getSnatchInfoList() {
        return SnatchInfoList;
    }

    public void setSnatchInfoList(ArrayList<com.zalrezo.ikaopu.model.response.SnatchInfoList> snatchInfoList) {
        SnatchInfoList = snatchInfoList;
    }

    /**
     * Declared below the accessors that use it, which Java allows for fields.
     */
    @JsonProperty
    private ArrayList<SnatchInfoList>  SnatchInfoList;

    /**
     * Relies on the toString of PageInfo and of each list element; a null field prints as null.
     */
    @Override
    public String toString() {
        return "IndianaRecordingInfo{Pags=" + Pags + ", SnatchInfoList=" + SnatchInfoList + '}';
    }
}
