package com.zalrezo.ikaopu.model.request;

/**
 * 晒单请求
 */
public class PostedRequest extends BasePostRequestInfo {
}
