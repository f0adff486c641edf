package com.zalrezo.core.http;

/**
 * 网络基类 ***
 * 
 *
 */
public interface IHttpHelp {

	/** 增加Http **/
	void addHttp(HttpInfo info);

	/** 移除Http **/
	void removeHttp(HttpInfo info);

	/** 关闭网络请求 **/
	void closeHttp();

	/** get 方法 **/
	void getHttp(HttpInfo info);

	/** post 方法 **/
	void postHttp(HttpInfo info);

}
