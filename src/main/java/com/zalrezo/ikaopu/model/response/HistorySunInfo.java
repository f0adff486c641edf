/*
 * Describes one entry as Jackson 1.x binds it: a list of image wrappers, the user's head image,
 * name, testimonial text, user ID, register code and time. The images arrive as a JSON array under
 * ImgUrlList, each element an object with its own ImgUrl key, rather than as plain strings.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 历史回顾晒
 */

public class HistorySunInfo implements Serializable {

    /**
     * The field is named ImgUrlList but its element type is ImaUrlList; the accessors spell that
     * type fully qualified, naming the same class.
     */
    @JsonProperty
    private ArrayList<ImaUrlList> ImgUrlList;
    @JsonProperty
    private String HeadUrl;
    @JsonProperty
    private String UserName;
    @JsonProperty
    private String Testimonials;
    @JsonProperty
    private String UserID;
    @JsonProperty
    private String RegisterCode;
    /**
     * SunTime stays a String, so any date handling must parse it first.
     */
    @JsonProperty
    private String SunTime;

    public ArrayList<com.zalrezo.ikaopu.model.response.ImaUrlList> getImgUrlList() {
        return ImgUrlList;
    }

    public String getSunTime() {
        return SunTime;
    }

    public void setSunTime(String sunTime) {
        SunTime = sunTime;
    }

    public String getRegisterCode() {
        return RegisterCode;
    }

    public void setRegisterCode(String registerCode) {
        RegisterCode = registerCode;
    }

    public void setImgUrlList(ArrayList<com.zalrezo.ikaopu.model.response.ImaUrlList> imgUrlList) {
        ImgUrlList = imgUrlList;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String headUrl) {
        HeadUrl = headUrl;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getTestimonials() {
        return Testimonials;
    }

    public void setTestimonials(String testimonials) {
        Testimonials = testimonials;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
