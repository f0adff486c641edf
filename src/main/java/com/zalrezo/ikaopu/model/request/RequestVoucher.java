/*
 * Carries one page of vouchers as Jackson 1.x binds it: paging data beside the list of VoucherInfo
 * entries for that page.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.VoucherInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 代金券列表
 */
public class RequestVoucher implements Serializable {
    @JsonProperty
    private PageInfo Pags;
    @JsonProperty
    private ArrayList<VoucherInfo> VoucherList;

    public PageInfo getPags() {
        return Pags;
    }

    public void setPags(PageInfo pags) {
        Pags = pags;
    }

    public ArrayList<VoucherInfo> getVoucherList() {
        return VoucherList;
    }

    public void setVoucherList(ArrayList<VoucherInfo> voucherList) {
        VoucherList = voucherList;
    }
}
