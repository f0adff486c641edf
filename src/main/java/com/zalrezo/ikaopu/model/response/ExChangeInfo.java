/*
 * Describes one exchange entry as Jackson 1.x binds it: configuration and game identifiers, a
 * description, an Integral value, an icon URL, two flags, the package and game names and a
 * UserExchangeTimePerDay value, all held as strings.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ExChangeInfo implements Serializable {

    @JsonProperty
    private String ActConfigDetailID;
    @JsonProperty
    private String SDKGameID;
    @JsonProperty
    private String KPGameID;
    @JsonProperty
    private String ExchangeDesc;
    /**
     * Integral is a String, so any sum or comparison needs parsing first.
     */
    @JsonProperty
    private String Integral;
    @JsonProperty
    private String ICONUrl;
    /**
     * IsClose and IsExchange are strings rather than booleans, so callers compare their text, and
     * a missing key gives null.
     */
    @JsonProperty
    private String IsClose;
    @JsonProperty
    private String IsExchange;
    @JsonProperty
    private String PackageName;
    @JsonProperty
    private String GameName;
    @JsonProperty
    private String UserExchangeTimePerDay;

    public String getUserExchangeTimePerDay() {
        return UserExchangeTimePerDay;
    }

    public void setUserExchangeTimePerDay(String userExchangeTimePerDay) {
        UserExchangeTimePerDay = userExchangeTimePerDay;
    }

    public String getActConfigDetailID() {
        return ActConfigDetailID;
    }

    public void setActConfigDetailID(String actConfigDetailID) {
        ActConfigDetailID = actConfigDetailID;
    }

    public String getSDKGameID() {
        return SDKGameID;
    }

    /**
     * The parameter shares the field's name, so the this. qualifier is what makes the assignment
     * reach the field; without it the setter would assign the parameter to itself.
     */
    public void setSDKGameID(String SDKGameID) {
        this.SDKGameID = SDKGameID;
    }

    public String getKPGameID() {
        return KPGameID;
    }

    public void setKPGameID(String KPGameID) {
        this.KPGameID = KPGameID;
    }

    public String getExchangeDesc() {
        return ExchangeDesc;
    }

    public void setExchangeDesc(String exchangeDesc) {
        ExchangeDesc = exchangeDesc;
    }

    public String getIntegral() {
        return Integral;
    }

    public void setIntegral(String integral) {
        Integral = integral;
    }

    public String getICONUrl() {
        return ICONUrl;
    }

    public void setICONUrl(String ICONUrl) {
        this.ICONUrl = ICONUrl;
    }

    public String getIsClose() {
        return IsClose;
    }

    public void setIsClose(String isClose) {
        IsClose = isClose;
    }

    public String getIsExchange() {
        return IsExchange;
    }

    public void setIsExchange(String isExchange) {
        IsExchange = isExchange;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }
}
