package com.zalrezo.ikaopu.model.request;

/**
 * 检查更新实体类
 */
public class GetVersion extends BaseRequestInfo{

}
