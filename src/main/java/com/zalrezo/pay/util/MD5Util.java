/*
 * String hashing delegates to com.zalrezo.util.MD5Util; file hashing streams the file through
 * MessageDigest and formats the digest as upper-case hex.
 */
package com.zalrezo.pay.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5Util {

	/**
	 * 字符串的md5值(32位小写)，签名用
	 */
	public static String MD5(String s) {
		return com.zalrezo.util.MD5Util.MD5(s);
	}

	/**
	 * 文件的md5值(32位大写)，读取失败时为""
	 */
	public static String getMd5ByFile(File file) {
		InputStream in = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			// Reads 8 KB at a time, so large files are never held in memory whole.
			while ((len = in.read(buffer)) != -1) {
				md.update(buffer, 0, len);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest()) {
				// %02X keeps leading zeros, e.g. byte 0x0a becomes "0A", so a successful result is
				// always 32 characters.
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
