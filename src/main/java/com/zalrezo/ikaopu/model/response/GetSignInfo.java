/*
 * Holds two strings, IsSign and SignInIntegral, bound by Jackson 1.x; IsSign is text rather than a
 * boolean, so callers compare its value and must treat null as an absent key.
 */
package com.zalrezo.ikaopu.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 判断是否已经签到
 */
public class GetSignInfo implements Serializable {
    @JsonProperty
    private String IsSign;
    @JsonProperty
    private String SignInIntegral;

    public String getIsSign() {
        return IsSign;
    }

    public void setIsSign(String isSign) {
        IsSign = isSign;
    }

    public String getSignInIntegral() {
        return SignInIntegral;
    }

    public void setSignInIntegral(String signInIntegral) {
        SignInIntegral = signInIntegral;
    }
}
