package com.zalrezo.pay.model.response;

/**
 * 用户中心登录（密码校验）返回的数据，调用方只看外层的Success
 */
public class UCLoginResult {
}
