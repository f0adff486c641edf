/*
 * Every public method goes through cipher(), which builds a new Cipher per call, so no cipher
 * object is shared between calls and the class holds no state.
 */
package com.zalrezo.pay.util;

import android.util.Base64;

import com.zalrezo.pay.constants.PayConstants;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * SDK协议的DES编码：DES/CBC/PKCS5Padding，密钥与向量都取key的前8个字节，密文以Base64表示。
 * encode/decode用PayConstants.DES_KEY（上传的密码、SDK服务端返回的数据），encodeUC用PayConstants.UC_DES_KEY（用户中心的Data）。
 * 密文或密钥不正确时抛出IllegalArgumentException
 */
public class DesUtil {

	public static String encode(String text) {
		return encrypt(text, PayConstants.DES_KEY);
	}

	public static String decode(String text) {
		try {
			byte[] plain = cipher(Cipher.DECRYPT_MODE, PayConstants.DES_KEY).doFinal(
					Base64.decode(text, Base64.DEFAULT));
			// Decodes as UTF-8, matching how encrypt turns text into bytes.
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException("DES解密失败", e);
		}
	}

	public static String encodeUC(String text) {
		return encrypt(text, PayConstants.UC_DES_KEY);
	}

	private static String encrypt(String text, String key) {
		try {
			// A null text throws inside the try and comes out as IllegalArgumentException.
			byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
			// NO_WRAP keeps the output on one line; decode uses DEFAULT, which also accepts
			// unwrapped input.
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalArgumentException("DES加密失败", e);
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// DESKeySpec reads only the first 8 bytes and throws when fewer than 8 are given, which
		// callers see as IllegalArgumentException.
		byte[] keyBytes = key.getBytes("UTF-8");
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// The IV is taken from the key bytes, so decrypting needs only the key, not a separately
		// sent IV.
		cipher.init(mode, secretKey, new IvParameterSpec(keyBytes, 0, 8));
		return cipher;
	}
}
