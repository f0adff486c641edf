/*
 * Holds thirteen string values for one item, each bound by Jackson 1.x under a key equal to its
 * field name and read or replaced through a plain accessor. Counts such as NeedCount, UseCount and
 * HasCount stay strings, so comparing them needs parsing first, and any key the server omits
 * leaves its field null.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 存取宝
 */
public class DeposerInfo implements Serializable {

    /**
     * The key is SnatchID with a capital D, unlike AllwinInfo's SnatchId; Jackson matches keys
     * case-sensitively by default, so the spelling here must match the JSON exactly.
     */
    @JsonProperty
    private String SnatchID;
    @JsonProperty
    private String Title;
    /**
     * NeedCount, UseCount and HasCount are three separate strings; nothing here derives one from
     * the others or checks that they agree.
     */
    @JsonProperty
    private String NeedCount;
    @JsonProperty
    private String UseCount;
    @JsonProperty
    private String HasCount;
    @JsonProperty
    private String Type;
    @JsonProperty
    private String UseDatas;
    @JsonProperty
    private String Data;
    @JsonProperty
    private String SnatchUserName;
    @JsonProperty
    private String ImgUrl;
    @JsonProperty
    private String RuleRemark;
    /**
     * DownMinsSencod and MinsSencod are bound under exactly these spellings, so renaming either
     * field would also change the JSON key it binds.
     */
    @JsonProperty
    private String DownMinsSencod;
    @JsonProperty
    private String MinsSencod;

    public String getDownMinsSencod() {
        return DownMinsSencod;
    }

    public void setDownMinsSencod(String downMinsSencod) {
        DownMinsSencod = downMinsSencod;
    }

    public String getUseDatas() {
        return UseDatas;
    }

    public void setUseDatas(String useDatas) {
        UseDatas = useDatas;
    }

    public String getSnatchUserName() {
        return SnatchUserName;
    }

    public void setSnatchUserName(String snatchUserName) {
        SnatchUserName = snatchUserName;
    }

    public String getSnatchID() {
        return SnatchID;
    }

    public void setSnatchID(String snatchID) {
        SnatchID = snatchID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getNeedCount() {
        return NeedCount;
    }

    public void setNeedCount(String needCount) {
        NeedCount = needCount;
    }

    public String getUseCount() {
        return UseCount;
    }

    public void setUseCount(String useCount) {
        UseCount = useCount;
    }

    public String getHasCount() {
        return HasCount;
    }

    public void setHasCount(String hasCount) {
        HasCount = hasCount;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getRuleRemark() {
        return RuleRemark;
    }

    public void setRuleRemark(String ruleRemark) {
        RuleRemark = ruleRemark;
    }

    public String getMinsSencod() {
        return MinsSencod;
    }

    public void setMinsSencod(String minsSencod) {
        MinsSencod = minsSencod;
    }
}
