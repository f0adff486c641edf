/*
 * Holds one page of reward entries: PageInfo under the key Pags plus a list of MySnatchRewardList
 * objects, both bound by Jackson 1.x.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 夺宝奖励
 */

public class IndianaAwardInfo implements Serializable  {

    @JsonProperty
    private PageInfo Pags;
    /**
     * The field has the same name as its element type; the fully qualified type in the accessors
     * refers to that same class.
     */
    @JsonProperty
    private ArrayList<MySnatchRewardList> MySnatchRewardList;

    public PageInfo getPags() {
        return Pags;
    }

    public void setPags(PageInfo pags) {
        Pags = pags;
    }

    public ArrayList<com.zalrezo.ikaopu.model.response.MySnatchRewardList> getMySnatchRewardList() {
        return MySnatchRewardList;
    }

    public void setMySnatchRewardList(ArrayList<com.zalrezo.ikaopu.model.response.MySnatchRewardList> mySnatchRewardList) {
        MySnatchRewardList = mySnatchRewardList;
    }
}
