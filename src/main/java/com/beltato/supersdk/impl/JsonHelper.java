/*
 * Maps org.json objects and arrays onto Java beans, maps and collections by reflection, and
 * separately runs the auth step through a component that initAuth creates. parseObject and
 * parseCollection take strings, build JSONObject or JSONArray values, and hand them to
 * parseObjectFromJson and parseCollectionFromArray. Those recurse per field and set values through
 * setFieldValue. Most per-field and per-element errors are logged and skipped, so a partly filled
 * object can come back. auth needs initAuth first. getUTF8XMLString URL-encodes text with spaces
 * as %20.
 */
package com.beltato.supersdk.impl;

import android.content.Context;

import com.zalrezo.pay.util.LogUtil;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.core.CallBackManager;
import com.beltato.supersdk.core.ComponentFactory;
import com.beltato.supersdk.core.ServiceManager;
import com.beltato.supersdk.face.IAuth;
import com.beltato.supersdk.ini.IniFile;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

	private static JsonHelper instance;

	/**
	 * Set by initAuth and null until then; it is package-visible so AuthRetryCallBack can run it
	 * after the service reports success.
	 */
	IAuth authProvider;

	public static JsonHelper getInstance() {
		if (null == instance) {
			instance = new JsonHelper();
		}
		return instance;
	}

	/*** 
	 * 解析json对象为实体类对象，包括集合实体 
	 *  
	 * @param <T> 
	 * @param jsonStr 
	 * @param clazz 
	 * @return 如果为json数组，则不能使用此方法，需要使用parseCollection方法进行数组解析
	 * @throws JSONException  
	 */
	public static <T> T parseObject(String jsonStr, Class<T> clazz) throws JSONException {
		T object = null;
		// A null class, a null string or an empty string returns null without parsing; a malformed
		// non-empty string makes the JSONObject constructor throw JSONException to the caller.
		if (clazz == null || jsonStr == null || jsonStr.length() == 0) {
			return object;
		}

		JSONObject jo = null;

		jo = new JSONObject(jsonStr);

		if (!isNull(jo)) {
			object = parseObjectFromJson(jo, clazz);
		}

		return object;
	}

	/*** 
	 * 解析json对象为实体类对象，包括集合实体 
	 *  
	 * @param <T> 
	 * @param jo 
	 * @param clazz 
	 * @return 
	 * @throws JSONException  
	 */
	public static <T> T parseObjectFromJson(JSONObject jo, Class<T> clazz) throws JSONException {
		T object = null;
		// Returns null for a null class or for an argument that isNull treats as null.
		if (clazz == null || isNull(jo)) {
			return object;
		}

		// createInstance throws JSONException for an interface other than Map, List or Set, or for
		// a class it cannot instantiate; that exception reaches the caller.
		object = createInstance(clazz);

		if (object == null) {
			return object;
		}

		// For Map targets every top-level key is copied as its raw JSON value, so nested objects
		// stay JSONObject and arrays stay JSONArray.
		if (isMapType(clazz)) {
			try {
				Iterator<String> iter = jo.keys();
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) object;
				while (iter.hasNext()) {
					String key = iter.next();
					map.put(key, (Object) jo.get(key));
				}
			} catch (JSONException je) {
				LogUtil.e("JSONHelper.setField(Object obj, JSONObject jo)" + je.getMessage());
			}
		} else {
			// Only fields and methods declared on clazz itself are seen, so inherited fields are
			// skipped. A field is filled only through a public setter named set plus the
			// capitalised field name that takes exactly the field's type; for example, field
			// userName needs setUserName(String).
			Method[] methods = clazz.getDeclaredMethods();
			Field[] fields = clazz.getDeclaredFields();
			String setMethodNameTemp = null;
			for (Field field : fields) {
				// 遍历所有字段名称，根据字段构建实体中set方法名，然后通过反射获取到该set方法
				if (field.getName() != null && !"".equals(field.getName())) {
					setMethodNameTemp = "set" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
				} else {
					continue;
				}
				// hasMethod matches on name only; getMethod below also needs the exact parameter
				// type and throws otherwise, which is logged and skips just this field.
				if (hasMethod(methods, setMethodNameTemp)) {
					Method fieldSetMethod = null;
					try {
						fieldSetMethod = clazz.getMethod(setMethodNameTemp, field.getType());
						// 获取字段名称和字段类型
						String filedNameTemp = field.getName();
						Class<?> filedClass = field.getType();

						try {
							// Branch order matters: arrays, then collections, then basic types,
							// then beans. A Map-typed field matches none of these and reaches the
							// exception branch, so it is logged and left unset.
							if (isArrayType(filedClass)) {
								// 数组类型
								Class<?> componentType = filedClass.getComponentType();
								// A missing key or a non-array value makes optJSONArray return
								// null, leaving the field at its default.
								JSONArray ja = jo.optJSONArray(filedNameTemp);
								if (!isNull(ja)) {
									// Each element must be a JSON object; any element that is not
									// is logged and left null in the array.
									Object[] objs = parseArray(ja, componentType);
									setFieldValue(object, fieldSetMethod, filedClass.getSimpleName(), objs);
								}

							} else if (isCollectionType(filedClass)) {
								// 集合类型
								Type type = field.getGenericType();

								// The element type comes from the first generic argument, for
								// example List<Item> gives Item. A raw collection leaves cls null,
								// parseCollectionFromArray then returns null, and setFieldValue
								// ignores null, so the field stays unset.
								Class<?> cls = null;
								if (type instanceof ParameterizedType) {
									Type[] ts = ((ParameterizedType) type).getActualTypeArguments();
									if (ts != null && ts.length > 0)
										cls = (Class<?>) ts[0];
								}
								JSONArray ja = jo.optJSONArray(filedNameTemp);
								if (!isNull(ja)) {
									// filedClass is the declared field type, so a List field gets
									// an ArrayList and a Set field a HashSet from createInstance.
									Collection<?> temp = parseCollectionFromArray(ja, filedClass, cls);
									setFieldValue(object, fieldSetMethod, filedClass.getSimpleName(), temp);
								}
							} else if (isBasicType(filedClass)) {
								// 基本类型或者字符串
								Object temp = jo.opt(filedNameTemp);
								// opt returns the raw JSON value, and setFieldValue converts it
								// according to the field's simple type name.
								if (temp != null)
									setFieldValue(object, fieldSetMethod, filedClass.getSimpleName(), temp);
							} else if (filedClass != null && !isBasicType(filedClass) && !isArrayType(filedClass) && !isCollectionType(filedClass)
									&& !isMapType(filedClass)) {
								// 实体类
								JSONObject tempJsonObject = jo.optJSONObject(filedNameTemp);
								if (!isNull(tempJsonObject)) {
									// Nested objects recurse with the field's own type, so bean
									// fields can nest to any depth the JSON has.
									Object temp = parseObjectFromJson(tempJsonObject, filedClass);
									setFieldValue(object, fieldSetMethod, filedClass.getSimpleName(), temp);
								}
							} else if (filedClass != null && List.class.isAssignableFrom(filedClass)) {
								// 集合接口类型
							} else {
								// Caught just below and logged, so an unsupported field type
								// leaves only that field unset and parsing continues.
								throw new Exception("unknow type!");
							}
						} catch (Exception ne) {
							LogUtil.e("JSONHelper.setField(Object obj, Method fieldSetMethod,Field field, JSONObject jo)" + ne.getMessage());
						}

					} catch (Exception e) {
						LogUtil.e("JSONHelper.parseObject(JSONObject jo, Class<T> clazz): " + e.getMessage());
						continue;
					}
				}
			}
		}
		return object;
	}

	/*** 
	 * 解析json数组为实体类集合 
	 *  
	 * @param <T> 
	 * @param jsonStr 
	 * @param collectionClazz 集合类，如 List.class Set.class 
	 * @param genericClass 实体类 
	 * @return 
	 * @throws JSONException  
	 */
	public static <T> Collection<T> parseCollection(String jsonStr, Class<?> collectionClazz, Class<T> genericClass) throws JSONException {
		Collection<T> collection = null;
		// Returns null when either class is null or the string is null or empty.
		if (collectionClazz != null && genericClass != null && jsonStr != null && jsonStr.length() != 0) {
			JSONArray array = null;
			try {
				// 从第一个'['开始截取作为数组字符串，没有'['时解析整个字符串
				String jsonArrayStr = null;
				// Text before the first '[' is dropped; for example, data=[{}] is parsed from the
				// bracket on. Without any '[' the whole string is tried, that parse fails, the
				// failure is logged, and null is returned.
				int arrayStartIndex = jsonStr.indexOf("[");
				if (-1 != arrayStartIndex) {
					jsonArrayStr = jsonStr.substring(arrayStartIndex);
				}
				if (jsonArrayStr != null) {
					array = new JSONArray(jsonArrayStr);
				} else {
					array = new JSONArray(jsonStr);
				}
			} catch (JSONException e) {
				LogUtil.e("JSONHelper.parseCollection: " + e.getMessage());
			}
			if (!isNull(array)) {
				collection = parseCollectionFromArray(array, collectionClazz, genericClass);
			}
		}
		return collection;
	}

	/*** 
	 * 将json格式数组解析成相应的映射对象列表 
	 *  
	 * @param <T> 
	 * @param ja 
	 * @param collectionClazz 集合类，如 List.class Set.class 
	 * @param genericClass 实体类 
	 * @return 
	 * @throws JSONException  
	 */
	@SuppressWarnings("unchecked")
	public static <T> Collection<T> parseCollectionFromArray(JSONArray ja, Class<?> collectionClazz, Class<T> genericClass) throws JSONException {
		Collection<T> collection = null;
		if (collectionClazz == null || genericClass == null || isNull(ja)) {
			return collection;
		}
		// Each element must be a JSON object. Elements that fail, including ones that are not
		// objects, are logged and skipped, so the result can be shorter than the array.
		collection = (Collection<T>) createInstance(collectionClazz);
		for (int i = 0; i < ja.length(); i++) {
			try {
				collection.add(parseObjectFromJson(ja.getJSONObject(i), genericClass));
			} catch (JSONException e) {
				LogUtil.e("JSONHelper.parseCollection(JSONArray ja, Class<?> collectionClazz, Class<T> genericType): " + e.getMessage());
			}
		}
		return collection;
	}

	@SuppressWarnings("unchecked")
	private static <T> T createInstance(Class<T> clazz) throws JSONException {
		T object = null;
		if (clazz == null) {
			return object;
		} else if (clazz.isInterface()) {
			// Only these three interfaces are supported, backed by HashMap, ArrayList and HashSet.
			if (clazz.equals(Map.class)) {
				object = (T) new HashMap<String, Object>();
			} else if (clazz.equals(List.class)) {
				object = (T) new ArrayList<Object>();
			} else if (clazz.equals(Set.class)) {
				object = (T) new HashSet<Object>();
			} else {
				throw new JSONException("unknown interface: " + clazz);
			}
		} else {
			try {
				// Class.newInstance needs an accessible no-arg constructor; any failure is
				// rethrown as JSONException.
				object = clazz.newInstance();
			} catch (Exception e) {
				throw new JSONException("unknown class type: " + clazz);
			}
		}
		return object;
	}

	/**
	 * 按字段类型名转换值，再通过set方法写入对象
	 * 
	 * @param obj
	 * @param fieldSetMethod
	 * @param type
	 * @param value
	 */
	public static void setFieldValue(Object obj, Method fieldSetMethod, String type, Object value) {
		try {
			// Null and the empty string leave the property untouched, so an empty JSON string
			// never sets a field.
			if (value == null || "".equals(value)) {
				return;
			}
			// type is the field's simple class name as passed by parseObjectFromJson, for example
			// int, Integer, String[] or List.
			if ("String".equals(type)) {
				fieldSetMethod.invoke(obj, value.toString());

			} else if ("Date".equals(type)) {
				// Date values must be text in the yyyy-MM-dd HH:mm:ss form; other text fails to
				// parse, which is logged, and the field stays unset.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
				fieldSetMethod.invoke(obj, sdf.parse(value.toString()));
			} else if ("Integer".equals(type) || "int".equals(type)) {
				// Numbers are converted through their text: JSON 42 becomes "42", then 42. A
				// fractional value such as 4.5 fails Integer.parseInt and is logged.
				fieldSetMethod.invoke(obj, Integer.parseInt(value.toString()));
			} else if ("Long".equalsIgnoreCase(type)) {
				fieldSetMethod.invoke(obj, Long.parseLong(value.toString()));
			} else if ("Double".equalsIgnoreCase(type)) {
				fieldSetMethod.invoke(obj, Double.parseDouble(value.toString()));
			} else if ("Boolean".equalsIgnoreCase(type)) {
				fieldSetMethod.invoke(obj, Boolean.parseBoolean(value.toString()));
			} else {
				// Other types, including arrays, collections, nested beans and short, float or
				// char fields, are passed unchanged; a mismatched argument makes invoke throw,
				// which is logged.
				fieldSetMethod.invoke(obj, value);
			}
		} catch (Exception e) {
			LogUtil.e("JSONHelper.setFiedlValue" + e.getMessage());
		}
	}

	private static boolean isNull(Object json) {
		if (json instanceof JSONObject) {
			// A JSONObject argument is compared with JSONObject.NULL; any other argument counts as
			// null only when it is a Java null.
			return JSONObject.NULL.equals(json);
		} else {
			return json == null;
		}
	}

	public static boolean hasMethod(Method[] methods, String methodName) {
		boolean isContainMethodName = false;
		// Linear scan by name only; overloads and parameter types are not distinguished.
		for (Method method : methods) {
			if (methodName.equals(method.getName())) {
				isContainMethodName = true;
				break;
			}
		}
		return isContainMethodName;
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] parseArray(JSONArray ja, Class<T> clazz) {
		T[] arr = null;
		if (clazz == null || isNull(ja))
			return arr;
		else {
			int length = ja.length();

			// The Java array has the JSON array's length, and elements that fail to parse stay
			// null.
			arr = (T[]) Array.newInstance(clazz, length);
		}

		for (int i = 0; i < arr.length; i++) {
			try {
				arr[i] = parseObjectFromJson(ja.getJSONObject(i), clazz);
			} catch (JSONException e) {
				LogUtil.e("JSONHelper.parseArray(JSONArray ja, Class<T> clazz): " + e.getMessage());
			}
		}

		return arr;
	}

	private static boolean isBasicType(final Class<?> filedClass) {
		// True for boolean, numeric and character primitives and their wrappers, any Number
		// subclass such as BigDecimal, and String.
		return filedClass != null && (boolean.class.isAssignableFrom(filedClass) || Boolean.class.isAssignableFrom(filedClass)) || filedClass != null
				&& (byte.class.isAssignableFrom(filedClass) || short.class.isAssignableFrom(filedClass) || int.class.isAssignableFrom(filedClass)
						|| long.class.isAssignableFrom(filedClass) || float.class.isAssignableFrom(filedClass) || double.class.isAssignableFrom(filedClass) || Number.class
						.isAssignableFrom(filedClass))
				|| filedClass != null && (String.class.isAssignableFrom(filedClass) || char.class.isAssignableFrom(filedClass) || Character.class
						.isAssignableFrom(filedClass));

	}

	/**
	 * 判断是否是数组
	 * 
	 * @param filedClass
	 * @return
	 */
	public static boolean isArrayType(Class<?> filedClass) {

		return filedClass != null && filedClass.isArray();
	}

	/**
	 * 判断是否是集合
	 * 
	 * @param filedClass
	 * @return
	 */
	public static boolean isCollectionType(final Class<?> filedClass) {

		return filedClass != null && Collection.class.isAssignableFrom(filedClass);
	}

	/**
	 * 判断是否是map
	 * 
	 * @param filedClass
	 * @return
	 */
	public static boolean isMapType(final Class<?> filedClass) {

		return filedClass != null && Map.class.isAssignableFrom(filedClass);
	}

	public static String getUTF8XMLString(String xml) {

		StringBuffer strBuf = new StringBuffer();

		strBuf.append(xml);

		String returnStr = "";
		try {
			returnStr = URLEncoder.encode(new String(strBuf.toString().getBytes("UTF-8")), "UTF-8");
			// URLEncoder writes spaces as '+', and this turns each into %20; a literal plus was
			// already encoded as %2B and is unaffected. For example, a b+c becomes a%20b%2Bc.
			returnStr = returnStr.replaceAll("\\+", "%20");
		} catch (UnsupportedEncodingException e) {
			LogUtil.e("Utils.getUTF8XMLString" + e.getMessage());
		} catch (Exception e) {
			LogUtil.e("Utils.getUTF8XMLString" + e.getMessage());
		}
		// On an encoding failure the empty string initialised above is returned.
		return returnStr;
	}

	/**
	 * 授权：靠谱渠道直接授权，其他渠道先等服务回调成功后再授权
	 * 
	 * @param context
	 * @param callBack
	 */
	public final void auth(final Context context, final KPAuthCallBack callBack) {
		// Without initAuth this method does nothing, and the caller's callback never fires.
		if (authProvider != null) {
			// The auth call is recorded in the ini file before either path runs.
			IniFile mFile = new IniFile();
			mFile.put("kpsuper_check_code", "kpsuper_auth", "1");
			mFile.save();
			// On beltato the provider runs at once. On other channels the service init must report
			// success first; AuthRetryCallBack then runs the provider.
			if (KPSuperSDK.getDeepChannel().equals("beltato")) {
				authProvider.auth(context, callBack);
			} else {
				// Registered before ServiceManager.init runs, so the wrapper is in place whenever
				// the init result arrives.
				KPAuthCallBack rsCallBack = new AuthRetryCallBack(this, context, callBack);
				CallBackManager.getInstance().setAuthCallBack(rsCallBack);
				ServiceManager.getInstance().init(context);
			}
		}
	}

	// 创建授权组件
	public final void initAuth() {
		// The component is cast to IAuth, so a component of another type makes this line throw
		// ClassCastException.
		authProvider = (IAuth) ComponentFactory.getInstance().createComponent(1);
	}
}
