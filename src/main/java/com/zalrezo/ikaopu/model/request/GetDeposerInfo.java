package com.zalrezo.ikaopu.model.request;

/**
 * 获取充值列表
 *
 */
public class GetDeposerInfo extends BaseRequestInfo {
	
}
