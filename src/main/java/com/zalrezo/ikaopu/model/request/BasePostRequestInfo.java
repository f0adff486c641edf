/*
 * Builds POST parameters for a request object, either as a RequestParams or as a string map. Each
 * builder first runs initDefaultData to refresh IMEI, R and Sign. It then walks the declared
 * non-static fields of the runtime class and its superclasses, keyed by their exact field names,
 * and finally adds the Sign computed a moment earlier.
 */
package com.zalrezo.ikaopu.model.request;

import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BasePostRequestInfo extends BaseRequestInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * 创建请求参数
	 */
	public RequestParams toPostPrames() throws Exception{
		// This must run before the fields are read, so that the posted IMEI and R are the same
		// values that went into the signature.
		initDefaultData();
		RequestParams params= getPostProperty();
		params.put("Sign", getSign());
		return params;		
	}
	
	
	
	/**
	 * 创建提交要求的参数
	 */
	public Map<String, String> toPostMapPrames() throws Exception{
		initDefaultData();
		Map<String, String> params = getPostMapProperty();
		params.put("Sign", getSign());
		return params;
	}
	
	/**
	 * 取得Postrequest参数
	 */
	private RequestParams  getPostProperty() throws Exception {
		Class<?> clazz = this.getClass();
		RequestParams params = new RequestParams();
		return getPostRecursion(clazz, params);
	}
	/**
	 * 根据类对象与 Sign拼接参数(递归调用)
	 * 
	 * @param clazz
	 *            类对象
	 * 
	 * @return 拼接参数
	 */
	private RequestParams getPostRecursion(Class clazz, RequestParams params) throws Exception {

		Field[] field = clazz.getDeclaredFields();
		for (Field f : field) {
			f.setAccessible(true);
			// Unlike the signing code, this does not skip names given to addFilter, so filtered
			// fields are still posted and only left out of the signature. A null value is sent as
			// the text null.
			if (!Modifier.isStatic(f.getModifiers())
					&& !f.getName().equals("Sign")
					&& !f.getName().equals("fiterList")) {				
				 params.put(f.getName() , String.valueOf( f.get(this)));					
			}
		}
		return clazz.getSuperclass() != null
				&& clazz.getSuperclass() != Object.class ? getPostRecursion(
				clazz.getSuperclass(), params) : params;
	}
	
	
	
	/**
	 * 取得Post提交参数map
	 */
	private Map<String, String>  getPostMapProperty() throws Exception {
		Class<?> clazz = this.getClass();
		Map<String, String> params =new HashMap<String, String>();
		return getPostMapRecursion(clazz, params);
	}


	/**
	 * 提交参数递归拼装法
	 */
	private Map<String, String> getPostMapRecursion(Class clazz, Map<String, String> params) throws Exception {

		Field[] field = clazz.getDeclaredFields();
		for (Field f : field) {
			f.setAccessible(true);
			if (!Modifier.isStatic(f.getModifiers())
					&& !f.getName().equals("Sign")
					&& !f.getName().equals("fiterList")) {
				// Values are URL-encoded as UTF-8 here, while the RequestParams variant puts them
				// in raw.
				params.put(f.getName(), URLEncoder.encode(String.valueOf(f.get(this)),"UTF-8"));
			}
		}
		return clazz.getSuperclass() != null
				&& clazz.getSuperclass() != Object.class ? getPostMapRecursion(
				clazz.getSuperclass(), params) : params;
	}

}
