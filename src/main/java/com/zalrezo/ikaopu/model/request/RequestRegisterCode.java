/*
 * Carries one page of the user's invitation codes. Pags holds the paging data and RegisterCodeList
 * the codes, each filled from a JSON key equal to the field name.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.ikaopu.model.response.PageInfo;
import com.zalrezo.ikaopu.model.response.RegisterCode;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 我的邀请码
 *
 */
public class RequestRegisterCode implements Serializable{
    @JsonProperty
	private PageInfo Pags;//Pages 详见分页公共实体

    @JsonProperty
	private ArrayList<RegisterCode> RegisterCodeList;

	public PageInfo getPags() {
		return Pags;
	}

	public void setPags(PageInfo pags) {
		Pags = pags;
	}

	/**
	 * Returns the stored list itself, or null when unset.
	 */
	public ArrayList<RegisterCode> getRegisterCodeList() {
		return RegisterCodeList;
	}

	public void setRegisterCodeList(ArrayList<RegisterCode> registerCodeList) {
		RegisterCodeList = registerCodeList;
	}
}
