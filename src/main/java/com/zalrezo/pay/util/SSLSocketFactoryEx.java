/*
 * Builds a new DefaultHttpClient on each call with HTTP/1.1 and UTF-8 as the content charset; no
 * timeouts are set here, so the client defaults apply.
 */
package com.zalrezo.pay.util;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * SDK请求所用的HttpClient：http与https，https的证书由系统信任库校验
 */
public class SSLSocketFactoryEx {

	public static HttpClient getNewHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		// Each call makes a fresh client, so reuse requires the caller to keep the result.
		return new DefaultHttpClient(params);
	}
}
