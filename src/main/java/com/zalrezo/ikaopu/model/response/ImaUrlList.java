/*
 * Wraps a single image URL string so that Jackson 1.x can bind it from a JSON object with an
 * ImgUrl key.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ImaUrlList implements Serializable {

    @JsonProperty
    private String  ImgUrl;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }
}
