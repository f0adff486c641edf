/*
 * Base for signed request objects. initDefaultData fills in the device IMEI and a random index R.
 * It then gathers every non-static, unfiltered field by reflection into a name-sorted key=value
 * string and signs the joined values through the native EncryptJni call. toPrames returns that
 * string with Sign appended for GET use, so a subclass only has to declare fields for them to take
 * part.
 */
package com.zalrezo.ikaopu.model.request;

import com.zalrezo.cjencrypt.CJEncrypt;
import com.zalrezo.cjencrypt.EncryptJni;
import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.util.TelephoneUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class BaseRequestInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String DeviceType = "android";

	private String IMEI;

	/**
	 * Random value from 0 to 7, renewed on each initDefaultData call. It is sent as a parameter
	 * and also used as the cipher index.
	 */
	private int R;

	private String Sign;

	/**
	 * Holds field names, matched as declared and case-sensitive, that addFilter leaves out of the
	 * signature.
	 */
	private List<String> fiterList;

	public BaseRequestInfo() {
		super();
	}

	public String getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public int getR() {
		return R;
	}

	public void setR(int r) {
		R = r;
	}

	public String getSign() {
		return Sign;
	}

	public void setSign(String sign) {
		Sign = sign;
	}

	/**
	 * get提交方式加密
	 */
	public String toPrames() throws Exception {
		String s = initDefaultData();
		return s + "&Sign=" + Sign;
	}

	/**
	 * 提交时初始化信息
	 */
	protected String initDefaultData() throws Exception {
		IMEI = TelephoneUtil.getIMEI(BaseApplication.getInstance());
		if (IMEI == null || IMEI.equals("")) {
			IMEI = "123456789";
		}
		// R and IMEI are assigned before the fields are read, so their new values are both sent
		// and signed.
		R = getRandomInt();
		String s = getProperty();
		// Keeps only the values, in key order, because each &key= whose key is all lowercase
		// letters is removed. For example, devicetype=android&imei=x&r=3&userid=42 becomes
		// androidx342.
		String newSign = ("&" + getProperty1()).replaceAll("&([a-z]+)=", "");
		// Decodes %xx escapes and turns + into a space before the string is signed.
		newSign = URLDecoder.decode(newSign);
		CJEncrypt cjEncrypt = new CJEncrypt();
		cjEncrypt.setIndex(R);
		cjEncrypt.setSource(newSign);
		cjEncrypt.setCryptType(6);
		EncryptJni encryptJni = EncryptJni.getInstance();
		Sign = encryptJni.Encrypt(cjEncrypt, BaseApplication.getInstance()
				.getApplicationContext());
		if(Sign == null){
			Sign = "ebf59ca4a4f78be9021d686e749f9b8e";
		}
		// Returns the unsigned query string; the signature is kept in the Sign field.
		return s;
	}

	/**
	 * 获取随机生成的0-7的整数
	 */
	private int getRandomInt() {
		return new Random().nextInt(8);
	}

	/**
	 * 根据反射取得相应的参数
	 * 
	 * @return String
	 */
	protected String getProperty() throws Exception {
		Class<?> clazz = this.getClass();
		StringBuffer sb = new StringBuffer();
		List<ClassInfo> dataList = new ArrayList<ClassInfo>();
		dataList = getRecursion(clazz, dataList);
		if (dataList.size() > 0) {
			Comparator comp = new SortComparator();
			Collections.sort(dataList, comp);
		}
		for (ClassInfo m : dataList) {
			sb.append("&");
			sb.append(m.key + "=" + m.value);
		}

		// Drops the leading &. If every field were filtered out, the buffer would be empty and
		// this call throws.
		sb.deleteCharAt(0);
		return sb.toString();
	}

	/**
	 * Works the same as getProperty but builds each pair through montage. Its result is used only
	 * for signing.
	 */
	protected String getProperty1() throws Exception {
		Class<?> clazz = this.getClass();
		StringBuffer sb = new StringBuffer();
		List<ClassInfo> dataList = new ArrayList<ClassInfo>();
		dataList = getRecursion(clazz, dataList);
		if (dataList.size() > 0) {
			Comparator comp = new SortComparator();
			Collections.sort(dataList, comp);
		}
		for (ClassInfo m : dataList) {
			montage(sb, m);
		}

		sb.deleteCharAt(0);
		return sb.toString();
	}

	protected void montage(StringBuffer sb, ClassInfo m) {

		sb.append("&");
		sb.append(m.key + "=" + m.value);

	}

	/**
	 * 根据类对象与 Sign拼接参数(递归调用)
	 * 
	 * @param clazz
	 *            类对象
	 * @param dataList
	 *            存储参数的列表
	 * @return 拼接参数
	 * @throws Exception
	 *             反射产生的异常
	 */
	private List<ClassInfo> getRecursion(Class clazz, List<ClassInfo> dataList)
			throws Exception {

		Field[] field = clazz.getDeclaredFields();
		for (Field f : field) {
			f.setAccessible(true);
			// Sign and fiterList are skipped by name, and filters are matched against the original
			// field name, not the lowercased key.
			if (!Modifier.isStatic(f.getModifiers())
					&& !f.getName().equals("Sign") && !isFilter(f.getName())
					&& !f.getName().equals("fiterList")) {
				ClassInfo dataInfo = this.new ClassInfo();
				dataInfo.key = f.getName().toLowerCase();
				// A null field becomes the text null.
				dataInfo.value = String.valueOf(f.get(this));
				dataList.add(dataInfo);
			}
		}
		// Climbs the superclasses up to, but not including, Object, so inherited fields such as
		// DeviceType are collected too.
		return clazz.getSuperclass() != null
				&& clazz.getSuperclass() != Object.class ? getRecursion(
				clazz.getSuperclass(), dataList) : dataList;
	}

	/**
	 * 添加不参与加密的字段名
	 */
	public void addFilter(String filter) {
		if (fiterList == null)
			fiterList = new ArrayList<String>();
		fiterList.add(filter);
	}

	/**
	 * 判断是否需要加密
	 * 
	 * @return true 不需要 false 需要
	 */
	private boolean isFilter(String name) {
		if (fiterList != null) {
			for (String item : fiterList) {
				if (item.equals(name))
					return true;
			}
		}

		return false;
	}

	public class ClassInfo {
		protected String key;
		protected String value;
	}

	public class SortComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			ClassInfo left = (ClassInfo) lhs;
			ClassInfo right = (ClassInfo) rhs;
			// Uses ordinal string order on the lowercased names, so imei sorts before r, and r
			// before userid.
			return left.key.compareTo(right.key);
		}

	}

}
