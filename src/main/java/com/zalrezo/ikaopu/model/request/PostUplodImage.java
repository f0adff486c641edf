package com.zalrezo.ikaopu.model.request;

/**
 * 上传图片请求
 */
public class PostUplodImage extends BasePostRequestInfo {
}
