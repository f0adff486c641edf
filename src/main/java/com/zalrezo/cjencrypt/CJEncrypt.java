/*
 * Plain parameter holder for the native encrypt call: it carries a purpose code, a source string,
 * a crypt type code and an index through getters and setters, and no setter checks its value
 * against the declared constants.
 */
package com.zalrezo.cjencrypt;

public class CJEncrypt {

	/**
	 * 用于程序自身
	 * */
	public static final int PURPOSE_TYPE_USESELF = 0;
	/**
	 * 用于第三方
	 * */
	public static final int PURPOSE_TYPE_THIRDPARTY = 1;
	/**
	 * des 加密
	 * */
	public static final int ENCRYPT_TYPE_DES_ENCODE = 1;
	/**
	 * des 解密
	 * */
	public static final int ENCRYPT_TYPE_DES_DECODE = 2;
	/**
	 * md5
	 * */
	public static final int ENCRYPT_TYPE_MD5 = 0;
	/**
	 * sha1 
	 * */
	public static final int ENCRYPT_TYPE_SHA1=5;
	/**
	 * md5 with key
	 * */
	public static final int ENCRYPT_TYPE_MD5_WITH_KEY=6;
	
	/**
	 * Defaults to 0, the same value as PURPOSE_TYPE_USESELF.
	 */
	private int mPurpose;
	
	private String mSource;
	
	/**
	 * Defaults to 0, which equals ENCRYPT_TYPE_MD5, so an unset type reads as MD5.
	 */
	private int mCryptType;
	
	private int mIndex;

	public int getPurpose() {
		return mPurpose;
	}

	public void setPurpose(int purpose) {
		this.mPurpose = purpose;
	}

	public String getSource() {
		return mSource;
	}

	public void setSource(String source) {
		this.mSource = source;
	}

	public int getCryptType() {
		return mCryptType;
	}

	public void setCryptType(int cryptType) {
		this.mCryptType = cryptType;
	}

	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int index) {
		this.mIndex = index;
	}

}
