/*
 * Sends HTTP GET, form POST, raw-string POST and multipart uploads, each through a fresh Apache
 * HttpClient from SSLSocketFactoryEx. On HTTP 200 it returns the response body as a string; every
 * failure is replaced by an exception carrying a fixed user-facing network message. The
 * one-argument doGet and the two-argument doPost retry their timed variants and turn the last
 * failure into BaseException. Response strings are then mapped by the static dataSwitch family
 * into ResultWrapper or UCResultWrapper with Jackson, optionally DES-decoding the data field
 * first. checkSign and checkSignBySuper compare the wrapper's MD5 signature. The only shared state
 * is the lazily created singleton.
 */
package com.zalrezo.pay.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.DesUtil;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.MD5Util;
import com.zalrezo.pay.util.SSLSocketFactoryEx;
import com.zalrezo.pay.util.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class HttpToolkit {
	/**
	 * Lazily created shared instance; the request methods read no instance fields, so the object
	 * carries no per-call state.
	 */
	private static HttpToolkit instance;
	public static final String TIMEOUT = "timeout";

	/**
	 * The first call creates the instance and later calls return that same object.
	 */
	public static HttpToolkit getInstance() {
		if (instance == null) {
			instance = new HttpToolkit();
		}
		return instance;
	}

	/**
	 * Milliseconds; the wrappers pass this as both the connect timeout and the socket read
	 * timeout.
	 */
	private static final int DEFAULT_TIMEOUT = 15 * 1000; // 超时时间

	/**
	 * get访问
	 * 
	 * @param httpUrl
	 * @return
	 * @throws BaseException 
	 */
	public String doGet(final String httpUrl) throws BaseException {
		// Up to three attempts, and any exception (including a non-200 status) starts the next
		// one. After the third failure the cause is discarded and only BaseException with the
		// generic message reaches the caller.
		for (int i = 0; i < 3; i++) {
			try {
				return this.doGet(httpUrl, DEFAULT_TIMEOUT);
			} catch (Exception e) {
				continue;
			}
		}
		throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
	}
	
	/**
	 * Single attempt that throws on any failure; callers wanting retries use the one-argument
	 * doGet.
	 */
	public String doGet(final String httpUrl, int timeout) throws Exception {
		try {
			try {
				// The URL is logged in plain form when LogUtil.isLOGOUT() is true and passed
				// through DesUtil.encode otherwise; a logging failure is swallowed so it cannot
				// stop the request.
				LogUtil.i("Get请求地址：   " + (LogUtil.isLOGOUT() ? httpUrl : DesUtil.encode(httpUrl)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			BufferedReader reader = null;
			HttpClient httpClient = null;
			try {
				httpClient = SSLSocketFactoryEx.getNewHttpClient();
				// The same value bounds both connection setup and each wait for data, so one slow
				// phase alone can exceed it.
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, timeout);
				HttpGet httpget = new HttpGet();
				// A malformed URL throws URISyntaxException here, which falls to the generic catch
				// below and becomes a plain Exception with the network message.
				httpget.setURI(new URI(httpUrl));
				HttpResponse httpResponse = httpClient.execute(httpget);
				int httpCode = httpResponse.getStatusLine().getStatusCode();
				// Only exactly 200 counts as success; any other status, including other 2xx codes
				// and redirects, is treated as a failure.
				if (httpCode == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = httpResponse.getEntity()
							.getContent();
					reader = new BufferedReader(new InputStreamReader(
							inputStream,"UTF-8"));
					// The body is always decoded as UTF-8 here, whatever charset the server
					// declares.
					StringBuffer content = new StringBuffer("");
					String line = "";
					// Every line gets the platform separator appended, so a non-empty body always
					// ends with one and server line endings are normalised, e.g. "a\r\nb" becomes
					// "a\nb\n" on Android.
					String NL = System.getProperty("line.separator");
					while ((line = reader.readLine()) != null) {
						content.append(line + NL);
					}
					reader.close();
					reader = null;
					String result = content.toString();
					LogUtil.i("  Get请求返回：    " + result );
					return result;
				} else {
					LogUtil.i("  Get  httpCode：   " + httpCode );
					// A bad status is raised as SocketTimeoutException so the first catch below
					// rethrows it with the user message; callers cannot tell a status error from a
					// real timeout.
					throw new SocketTimeoutException();
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				throw new SocketTimeoutException("您的网络不稳定，请确认网络环境后再尝试");
			} catch(SocketException e){
				e.printStackTrace();
				throw new SocketException("您的网络不稳定，请确认网络环境后再尝试");
			}catch(UnknownHostException e){
				e.printStackTrace();
				throw new UnknownHostException("您的网络不稳定，请确认网络环境后再尝试");
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("您的网络不稳定，请确认网络环境后再尝试");
			} finally {
				// After a successful read the reader was nulled, so it is closed here only when an
				// exception interrupted reading.
				if (reader != null) {
					try {
						reader.close();
						reader = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (httpClient != null) {
					// Each call owns its client, so shutting down the connection manager releases
					// this request's connections.
					httpClient.getConnectionManager().shutdown();
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * post访问
	 * 
	 * @param httpUrl
	 * @param pairs
	 * @return
	 * @throws BaseException 
	 */
	public String doPost(String httpUrl, List<NameValuePair> pairs) throws BaseException {
		// POST gets two attempts rather than three; after the second failure only BaseException
		// with the generic message escapes.
		for (int i = 0; i < 2; i++) {
			try {
				return this.doPost(httpUrl, pairs, DEFAULT_TIMEOUT);
			} catch (Exception e) {
				continue;
			}
		}
		throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
	}

	/**
	 * post访问
	 * 
	 * @param httpUrl
	 * @param pairs
	 * @return
	 */
	public String doPost(String httpUrl, List<NameValuePair> pairs, int timeout) throws Exception {
		HttpPost httppost = new HttpPost(httpUrl);
		try {
			if (pairs != null) {
				// The pairs travel in the request body as a UTF-8 url-encoded form.
				httppost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
				String url = "" + httpUrl;
				for (int i = 0; i < pairs.size(); i++) {
					if(i == 0){
						url += "?" + pairs.get(i).getName() + "="
								+ pairs.get(i).getValue();
					}else{
						url += "&" + pairs.get(i).getName() + "="
								+ pairs.get(i).getValue();
					}
				}
				try {
					LogUtil.i("  post请求拼接地址：   " + ( LogUtil.isLOGOUT() ? url : DesUtil.encode(url)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				try {
					// Same logging rule as above, written with the condition negated.
					LogUtil.i("  post请求拼接地址：   "+(!LogUtil.isLOGOUT() ? DesUtil.encode(httpUrl) : httpUrl));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			HttpClient httpClient = null;
			try {
				httpClient = SSLSocketFactoryEx.getNewHttpClient();
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, timeout);
				HttpResponse httpResponse = httpClient.execute(httppost);
				// A non-200 status throws a plain Exception, which skips the two inner catches,
				// passes the finally shutdown, and is rethrown by the outer generic catch.
				if (httpResponse.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) {
					LogUtil.i("  post  httpCode：   " + httpResponse.getStatusLine().getStatusCode());
					throw new Exception("您的网络异常，请确认网络环境后再尝试");
				}
				// EntityUtils.toString uses the charset the response declares, falling back to
				// ISO-8859-1, unlike doGet's fixed UTF-8.
				String result = EntityUtils.toString(httpResponse.getEntity()); // 取出应答字符串
				LogUtil.i("  post请求返回：   " + result);
				return result;
			}catch(UnknownHostException e){
				e.printStackTrace();
				throw new UnknownHostException("您的网络异常，请确认网络环境后再尝试");
			} catch (IOException e) {
				e.printStackTrace();
				throw new IOException("您的网络不稳定，请确认网络环境后再尝试");
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new UnsupportedEncodingException(
					"您的网络不稳定，请确认网络环境后再尝试");
		}catch(IllegalStateException e){
			e.printStackTrace();
		    throw new IllegalStateException("您的网络不稳定，请确认网络环境后再尝试");
		}catch(Exception e){
			e.printStackTrace();
		    throw new Exception("您的网络不稳定，请确认网络环境后再尝试");
		}
	}

	/**
	 * post访问
	 * 
	 * @param httpUrl
	 * @param json
	 * @return
	 * @throws BaseException 
	 */
	public String doPostString(String httpUrl, String json) throws BaseException {
		// No retry: one attempt with the default timeout, failures surfacing as BaseException.
		return doPostString(httpUrl, json, DEFAULT_TIMEOUT);
	}

	/**
	 * post访问
	 * 
	 * @param httpUrl
	 * @param json
	 * @return
	 */
	private String doPostString(String httpUrl, String json, int timeout) throws BaseException {
		HttpPost httppost = new HttpPost(httpUrl);
		try {
			// A null json sends the POST with no body at all.
			if (json != null) {
				httppost.setEntity(new StringEntity(json, "UTF-8"));
			}
			try {
				HttpClient httpClient = SSLSocketFactoryEx.getNewHttpClient();
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, timeout);
				HttpResponse httpResponse = httpClient.execute(httppost);
				// Every failure path in this method, status errors included, ends as BaseException
				// with a user message.
				if (httpResponse.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) {
					throw new BaseException(
							"您的网络异常，请确认网络环境后再尝试");
				}
				String result = EntityUtils.toString(httpResponse.getEntity()); // 取出应答字符串
				// The raw response is logged through LogUtil.out without any DesUtil encoding.
				LogUtil.out(result);
				return result;
			} catch (UnknownHostException e) {
				e.printStackTrace();
				throw new BaseException(
						"您的网络异常，请确认网络环境后再尝试");
			} catch (IOException e) {
				e.printStackTrace();
				throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
			}
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (IllegalStateException e) {
			e.printStackTrace();
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}catch(Exception e){
			e.printStackTrace();
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}
	}

	/**
	 * 通过put方式上传文件至服务器
	 * 
	 * @param url
	 * @param params
	 */
	public void doPostFile(String url, RequestParams params) {
		// Sends a PUT, not a POST, through AsyncHttpClient. The call returns before the request
		// finishes, and the caller receives no status or body.
		AsyncHttpClient client = new AsyncHttpClient();
		client.put(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] content) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] content, Throwable error) {
			}
		});

	}

	/**
	 * POST方式上传文件
	 * 
	 * @param actionUrl
	 *            上传的URL
	 * @param paramsMap
	 *            参数表
	 * @param filePath
	 *            文件路径
	 * @return
	 * @throws BaseException
	 */
	public static String doPostFile(String actionUrl,
			Map<String, String> paramsMap, String filePath) throws BaseException {
		// Holds the response body; it is either assigned from a 200 response or an exception is
		// thrown first.
		String resp = null;
		HttpPost post = new HttpPost(actionUrl);
		MultipartEntity entity = new MultipartEntity();

		// Each map entry becomes a text part named after its key; a null or empty map adds no text
		// parts.
		if(paramsMap != null && !paramsMap.isEmpty()){
			for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
				StringBody stringBody;
				try {
					stringBody = new StringBody(entry.getValue());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					throw new BaseException(
							"您的网络异常，请确认网络环境后再尝试");
				}
				entity.addPart(entry.getKey(), stringBody);
			}
		}
		
		// The file part, always named "file", is added only when filePath is non-empty, so a null
		// or "" path sends text parts alone.
		if(!TextUtils.isEmpty(filePath)){
			FileBody fileBody = new FileBody(new File(filePath));
			entity.addPart("file", fileBody);
		}
		
		post.setEntity(entity);
		
		try {
			HttpClient httpClient = SSLSocketFactoryEx.getNewHttpClient();
			// Uploads use 150 s (150 * 1000 ms) for both timeouts, ten times the default.
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 150 * 1000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 150 * 1000);
			HttpResponse httpResponse = httpClient.execute(post);
			// Only status 200 is accepted; the body of any other response is not read.
			if (httpResponse.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) {
				throw new BaseException("您的网络异常，请确认网络环境后再尝试");
			}
			resp = EntityUtils.toString(httpResponse.getEntity()); // 取出应答字符串
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (IOException e) {
			e.printStackTrace();
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}catch(IllegalStateException e){
			e.printStackTrace();
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}

		return resp;
	}

	/**
	 * POST方式上传图片文件
	 * 
	 * @param actionUrl
	 *            上传的URL
	 * @param paramsMap
	 *            参数表
	 * @param filePath
	 *            文件路径
	 * @return
	 * @throws BaseException
	 */
	public static String doPostImageFile(String actionUrl,
			Map<String, String> paramsMap, String filePath) throws BaseException {
		// Builds the same multipart request as doPostFile but logs each text field as key=value
		// plus a marker for the file part.
		String resp = null;
		HttpPost post = new HttpPost(actionUrl);
		MultipartEntity entity = new MultipartEntity();
		
		if(paramsMap != null && !paramsMap.isEmpty()){
			for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
				StringBody stringBody;
				try {
					stringBody = new StringBody(entry.getValue());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					throw new BaseException(
							"您的网络异常，请确认网络环境后再尝试");
				}
				entity.addPart(entry.getKey(), stringBody);
				LogUtil.out(entry.getKey() + "=" + entry.getValue());
			}
		}
		
		if(!TextUtils.isEmpty(filePath)){
			FileBody fileBody = new FileBody(new File(filePath));
			entity.addPart("file", fileBody);
			// Only the field name is logged, not the file path.
			LogUtil.out("file=");
		}
		
		post.setEntity(entity);
		
		try {
			HttpClient httpClient = SSLSocketFactoryEx.getNewHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 150 * 1000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 150 * 1000);
			HttpResponse httpResponse = httpClient.execute(post);
			if (httpResponse.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) {
				throw new BaseException("您的网络异常，请确认网络环境后再尝试");
			}
			resp = EntityUtils.toString(httpResponse.getEntity()); // 取出应答字符串
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (IOException e) {
			e.printStackTrace();
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}catch(IllegalStateException e){
			e.printStackTrace();
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}

		return resp;
	}

	/**
	 * 通用协议签名验证方式
	 * 
	 * @param wrapper
	 *            httpUtil反回类
	 * 
	 * @return 签名是否一致
	 */
	public static boolean checkSign(ResultWrapper wrapper,Context context) {
		// The value from getR indexes PayConstants.keys, so a value outside the array throws
		// ArrayIndexOutOfBoundsException, which is not caught here.
		int R = wrapper.getR();
		int code = wrapper.getCode();
		// The expected signature is MD5Util.MD5 over code, PayConstants.TAG, PayConstants.IMEI and
		// the selected key joined by +. String.equals is case-sensitive, so the hex case must
		// match exactly, and a null sign throws NullPointerException.
		if (wrapper.getSign().equals(
				MD5Util.MD5(code + PayConstants.TAG + PayConstants.IMEI
						+ PayConstants.keys[R]))) {
			return true;
		} else {
			ToastUtil.showToast("签名验证失败！", context);
			return false;
		}
	}
	
	/**
	 * Same check as checkSign, with orderNo and appkey in place of TAG and IMEI. For example, code
	 * 1, orderNo "A9" and appkey "k" hash "1A9k" followed by the selected key.
	 */
	public static boolean checkSignBySuper(ResultWrapper wrapper,Context context,String orderNo,String appkey) {
		int R = wrapper.getR();
		int code = wrapper.getCode();
		if (wrapper.getSign().equals(
				MD5Util.MD5(code + orderNo + appkey+ PayConstants.keys[R]))) {
			return true;
		} else {
			ToastUtil.showToast("签名验证失败！", context);
			return false;
		}
	}

	/**
	 * 数据转换
	 * 
	 * @param jsonStr
	 * @param cls
	 * @return
	 */
	public static ResultWrapper dataSwitch(String jsonStr, Class<?> cls) {
		ResultWrapper wrapper = null;
		// Null or "" input returns null without parsing, so callers must null-check the result.
		if (jsonStr != null && !jsonStr.equals("")) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				// Response fields with no matching ResultWrapper property are ignored instead of
				// failing the parse.
				mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				wrapper = mapper.readValue(jsonStr.getBytes(),
						ResultWrapper.class);
				// data is first read as generic JSON values and then converted into cls. If
				// conversion fails, the already-parsed wrapper is still returned with its
				// unconverted data; with a null cls the generic value is kept.
				if (cls != null)
					wrapper.setData(mapper.convertValue(wrapper.getData(), cls));
			} catch (JsonParseException e) {
				e.printStackTrace();
				LogUtil.e(e.getMessage());
			} catch (JsonMappingException e) {
				// Mapping errors are only logged, so the method returns whatever was assigned to
				// wrapper before the failure.
				LogUtil.out("服务端有未知字段返回 : JsonMappingException: " + e.getMessage());
			}catch (IllegalArgumentException e) {
				LogUtil.out("服务端有未知字段返回 : IllegalArgumentException: " + e.getMessage());
			}catch (IOException e) {
				e.printStackTrace();
				LogUtil.e(e.getMessage());
			}catch(Exception e){
				e.printStackTrace();
				LogUtil.e(e.getMessage());
			}
		}
		return wrapper;
	}
	
	/**
	 * 解密并且数据转换
	 * 
	 * @param jsonStr
	 * @param cls
	 * @return
	 */
	public static ResultWrapper dataSwitchAndDecodeData(String jsonStr, Class<?> cls) {
		ResultWrapper wrapper = null;
		if (jsonStr != null && !jsonStr.equals("")) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				wrapper = mapper.readValue(jsonStr.getBytes(), ResultWrapper.class);
				// data must be a JSON string holding the encrypted payload; after DesUtil.decode
				// it is parsed as cls. Any failure is swallowed, leaving either null or a wrapper
				// whose data is still the undecoded string.
				String data = (String) wrapper.getData();
				data = DesUtil.decode(data);
				LogUtil.out("解密之后 ：   " + data);
				wrapper.setData(mapper.readValue(data.getBytes(),cls));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return wrapper;
	}
	
	/**
	 * 数据转换
	 * 
	 * @param jsonStr
	 * @param cls
	 * @return
	 */
	public static UCResultWrapper ucDataSwitch(String jsonStr, Class<?> cls) {
		// Same steps as dataSwitch for UCResultWrapper; errors are only printed and can leave a
		// null or partly converted result.
		UCResultWrapper wrapper = null;
		if (jsonStr != null && !jsonStr.equals("")) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				wrapper = mapper.readValue(jsonStr.getBytes(),
						UCResultWrapper.class);
				if (cls != null)
					wrapper.setData(mapper.convertValue(wrapper.getData(), cls));
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return wrapper;
	}

	/**
	 * 解密并且数据转换
	 * 
	 * @param jsonStr
	 * @param cls
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public static UCResultWrapper ucDataSwitchAndDecodeData(String jsonStr, Class<?> cls) {
		UCResultWrapper wrapper = null;
		if (jsonStr != null && !jsonStr.equals("")) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				// The whole response is lowercased before parsing, so field names match regardless
				// of case. The encrypted data string is lowercased too before DesUtil.decode
				// receives it. toLowerCase uses the default locale, which the SuppressLint
				// annotation acknowledges.
				wrapper = mapper.readValue(jsonStr.toLowerCase().getBytes(),
						UCResultWrapper.class);
				String data = (String) wrapper.getData();
				data = DesUtil.decode(data);
				LogUtil.out("用户中心数据解密之后 ：   " + data);
				wrapper.setData(mapper.readValue(data.getBytes(),cls));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return wrapper;
	}
}
