/*
 * Turns JSON response text or UTF-8 bytes into ResultWrapper objects with Jackson, and forwards
 * HttpInfo requests to an IHttpHelp implementer. Each parse builds a fresh ObjectMapper that
 * ignores unknown properties. The overloads that take a Class then convert the wrapper's data
 * field into that type in place. Every parse catches all exceptions, prints them and returns what
 * it had built, so callers get null on empty input or a failed read.
 */
package com.zalrezo.ikaopu.utils.httpUtil;

import android.content.Context;

import com.zalrezo.core.http.HttpInfo;
import com.zalrezo.core.http.IHttpHelp;
import com.zalrezo.ikaopu.model.response.ResultWrapper;
import com.zalrezo.ikaopu.model.response.XinGeResultInfo;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class HttpUtil {
	
	
	/**
	 * @param str
	 * 这个方法进行httpCallBack的本地给Activity传递公共的resultinfo里面不包含其他任何参数
	 * @return
	 */
	public static ResultWrapper dataSwitch1(String str, Class<?> classes) {
		// Same steps as dataSwitch(String, Class). It returns null for null or empty text without
		// creating a mapper.
		ObjectMapper mapper = null;
		ResultWrapper rwp = null;
		if (str == null || str.equals(""))
			return rwp;
		try {
			mapper = new ObjectMapper();
			// Lets responses carry fields that the target classes lack without the read throwing.
			mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			if (str.getBytes() != null) {
				rwp = mapper.readValue(str.getBytes(), ResultWrapper.class);
			}
			// Data first arrives in Jackson's generic form, such as maps for JSON objects.
			// convertValue re-maps it into the requested class, so callers can cast getData() to
			// that class.
			if (rwp.getData() != null) {
				Object ob = mapper.convertValue(rwp.getData(), classes);
				rwp.setData(ob);
			}

		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// This broad catch also takes the null pointer raised when readValue yields null (for
			// the text "null"), so such input returns null instead of throwing.
			e.printStackTrace();
		}

		return rwp;
	}
	
	
	/**
	 * @param str
	 * 这个方法进行httpCallBack的本地给Activity传递公共的resultinfo里面不包含其他任何参数
	 * @return
	 */
	public static ResultWrapper dataSwitch(String str, Class<?> classes) {
		ObjectMapper mapper = null;
		ResultWrapper rwp = null;
		if (str == null || str.equals(""))
			return rwp;
		try {
			mapper = new ObjectMapper();
			mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			if (str.getBytes() != null)
				rwp = mapper.readValue(str.getBytes(), ResultWrapper.class);

			if (rwp.getData() != null) {
				Object ob = mapper.convertValue(rwp.getData(), classes);
				rwp.setData(ob);
			}

		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rwp;
	}

	/**
	 * @param str
	 * @return 返回值 可以用obj取数据
	 */
	public static ResultWrapper dataSwitch(String str) {

		// Parses only the outer wrapper. Data stays in generic form for the caller to read.
		ObjectMapper mapper = null;
		ResultWrapper rwp = null;
		if (str == null || str.equals(""))
			return rwp;
		try {
			mapper = new ObjectMapper();
			mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			rwp = mapper.readValue(str.getBytes(), ResultWrapper.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rwp;
	}
	
	
	/**
	 * @param bytes
	 * @return 返回值 可以用obj取数据  这个只解析外边的那一层就行了
	 */
	public static ResultWrapper dataSwitch(byte[] bytes) {

		ObjectMapper mapper = null;
		ResultWrapper rwp = null;
		try {
			// Decodes before the empty check, so a zero-length array returns null. A null array
			// throws inside the try, is caught, and also returns null.
			String str = new String(bytes,"utf-8");
			if (str == null || str.equals(""))
				return rwp;
				mapper = new ObjectMapper();
				mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				rwp = mapper.readValue(str.getBytes(), ResultWrapper.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rwp;
	}

	public static ResultWrapper dataSwitch(byte[] bytes, Class<?> classes) {

		ObjectMapper mapper = null;
		ResultWrapper rwp = null;
		try {

			// Same byte handling as dataSwitch(byte[]), then the same data conversion as the
			// String overload.
			String str = new String(bytes, "utf-8");
			if (str == null || str.equals(""))
				return rwp;
			mapper = new ObjectMapper();
			mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			if (str.getBytes() != null)
				rwp = mapper.readValue(str.getBytes(), ResultWrapper.class);

			if (rwp.getData() != null) {
				Object ob = mapper.convertValue(rwp.getData(), classes);
				rwp.setData(ob);
			}

		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rwp;
	}

	/**
	 * @param mActivity 需实现 IHttpHelp
	 * @param info
	 */
	public static void getHttp(Context mActivity, HttpInfo info) {
		// Throws ClassCastException if the context does not implement IHttpHelp. That implementer
		// runs the actual request.
		IHttpHelp mHttpHelp = (IHttpHelp) mActivity;
		mHttpHelp.getHttp(info);
	}

	/**
	 * @param mActivity 需实现 IHttpHelp
	 * @param info
	 */
	public static void postHttp(Context mActivity, HttpInfo info) {
		IHttpHelp mHttpHelp = (IHttpHelp) mActivity;
		// Logs the URL and params to standard output before sending. getParams() must be non-null
		// or toString throws.
		System.out.println("ws----url===>" + info.getUrl());
		System.out.println("ws----url===>" + info.getParams().toString());
		mHttpHelp.postHttp(info);
	}

	/**
	 * @param mHttpHelp
	 * @param info
	 */
	public static void postHttpFragment(IHttpHelp mHttpHelp, HttpInfo info) {
		// Same logging and sending as postHttp, for callers that already hold an IHttpHelp and
		// need no cast.
		System.out.println("ws----url===>" + info.getUrl());
		System.out.println("ws----url===>" + info.getParams().toString());
		mHttpHelp.postHttp(info);
	}

	/**
	 * Same decode and lenient read as dataSwitch(byte[]), but into XinGeResultInfo with no data
	 * conversion. Returns null on empty or failed input.
	 */
	public static XinGeResultInfo dataSwitchForXinge(byte[] bytes) {
		ObjectMapper mapper = null;
		XinGeResultInfo rwp = null;
		try {
			String str = new String(bytes, "utf-8");
			if (str == null || str.equals(""))
				return rwp;
			mapper = new ObjectMapper();
			mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			if (str.getBytes() != null)
				rwp = mapper.readValue(str.getBytes(), XinGeResultInfo.class);

		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rwp;
	}
	
	

}
