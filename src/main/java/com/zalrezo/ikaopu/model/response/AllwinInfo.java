/*
 * Describes one winning record as Jackson 1.x binds it: the snatch ID, product image and name, a
 * type, a user name and head image, and UseDatas. All seven values are kept as strings exactly as
 * received, so any numeric or time value must be parsed by the caller.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class AllwinInfo implements Serializable {

    /**
     * The key is SnatchId with a lower-case d, while DeposerInfo binds SnatchID; Jackson matches
     * keys case-sensitively by default, so the two spellings are not interchangeable.
     */
    @JsonProperty
    private String SnatchId;
    @JsonProperty
    private String ImgUrl;
    @JsonProperty
    private String ProductName;
    @JsonProperty
    private String Type;
    @JsonProperty
    private String SnatchUserName;
    @JsonProperty
    private String HeadImg;
    @JsonProperty
    private String UseDatas;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getSnatchId() {
        return SnatchId;
    }

    public void setSnatchId(String snatchId) {
        SnatchId = snatchId;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getSnatchUserName() {
        return SnatchUserName;
    }

    public void setSnatchUserName(String snatchUserName) {
        SnatchUserName = snatchUserName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getUseDatas() {
        return UseDatas;
    }

    public void setUseDatas(String useDatas) {
        UseDatas = useDatas;
    }
}
