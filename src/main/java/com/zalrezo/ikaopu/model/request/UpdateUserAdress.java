/*
 * Extends BaseRequestInfo with five plain string fields, each set and read through its own getter
 * and setter; nothing here validates or trims them, so an unset field stays null.
 */
package com.zalrezo.ikaopu.model.request;

/**
 * 更新用户信息
 */

public class UpdateUserAdress extends BaseRequestInfo {
    private String GoodsUserName;
    private String Phone;
    private String Address;
    private String UserID;
    private String QQ;

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getGoodsUserName() {
        return GoodsUserName;
    }

    public void setGoodsUserName(String goodsUserName) {
        GoodsUserName = goodsUserName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
