/*
 * Builds a request from the user id with fixed index, crypt type and purpose settings. It passes
 * the request and the application context to the native encryption singleton and returns what that
 * produces.
 */
package com.zalrezo.ikaopu.utils.common;

import com.zalrezo.cjencrypt.CJEncrypt;
import com.zalrezo.cjencrypt.EncryptJni;
import com.zalrezo.ikaopu.application.BaseApplication;

public class EncryptUtil {

	public static String encrypt(String userId) {
		CJEncrypt encrypt = new CJEncrypt();
		encrypt.setIndex(0);
		encrypt.setSource(userId);
		encrypt.setCryptType(1);
		encrypt.setPurpose(0);
		EncryptJni jni = EncryptJni.getInstance();
		String lastUserid = jni.Encrypt(encrypt, BaseApplication.getInstance().getApplicationContext());
		return lastUserid;
	}

}
