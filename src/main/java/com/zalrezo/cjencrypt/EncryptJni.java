/*
 * Lazily created singleton that passes a CJEncrypt parameter object and an Android Context to a
 * native function in the cjencrypt library and returns its String result.
 */
package com.zalrezo.cjencrypt;

import android.content.Context;

public class EncryptJni {
	static {
		// Runs once when the class initializes; native_encrypt can only be bound after this load
		// succeeds.
		System.loadLibrary("cjencrypt");
	}

	private static final String TAG = "EncryptJni";

	private static EncryptJni mEncryptJni = null;

	private EncryptJni() {
	}

	public static EncryptJni getInstance() {
		if (mEncryptJni == null) {
			mEncryptJni = new EncryptJni();
		}
		return mEncryptJni;
	}

	public String Encrypt(CJEncrypt cjEncrypt, Context context) {
		// Delegates with no work of its own.
		return native_encrypt(cjEncrypt, context);
	}

	/**
	 * 与jni中定义的函数对应
	 * 
	 * @param cjEncrypt
	 *            加解密参数
	 * @param context
	 *            上下文
	 * @return
	 */
	private native String native_encrypt(CJEncrypt cjEncrypt, Context context);
}
