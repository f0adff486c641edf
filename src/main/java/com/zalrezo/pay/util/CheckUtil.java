/*
 * Static checks used around the SDK: reading a call marker from a section of a text file on
 * external storage, result-code and network checks delegated to other classes, regex and length
 * rules for user input, and an EditText filter that strips spaces.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.os.Environment;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.regex.Pattern;

/**
 * 输入校验与接口调用校验
 */
public class CheckUtil {

	/**
	 * KPSuperSDK在调用本SDK的每个接口前，把该接口的标记写入此文件的这个小节
	 */
	private static final String CHECK_SECTION = "kpsuper_check_code";

	/**
	 * 读取KPSuperSDK写下的接口标记，没有时为null。只有经KPSuperSDK发起的调用才读到"1"
	 */
	public static String checkMethValid(String method) {
		// External storage when mounted, otherwise the download cache directory, so the same
		// relative path is looked up in whichever is available.
		File dir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				? Environment.getExternalStorageDirectory() : Environment.getDownloadCacheDirectory();
		File file = new File(dir, PayConstants.KP_FOLDER_PATH + PayConstants.KP_CHECK_PATH
				+ "BeltatoSuperCheck.txt");
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			// Every header line resets this flag, so a matching key under a later, different
			// section is ignored.
			boolean inSection = false;
			String line;
			while ((line = reader.readLine()) != null) {
				// Headers must match exactly; a leading or trailing space makes the line neither a
				// header nor a key.
				if (line.startsWith("[") && line.endsWith("]")) {
					inSection = line.equals("[" + CHECK_SECTION + "]");
				} else if (inSection && line.startsWith(method + "=")) {
					// First match wins and the text after '=' is returned untrimmed; example:
					// method "pay" matches "pay=1" and returns "1", while "payx=1" does not match.
					return line.substring(method.length() + 1);
				}
			}
		} catch (Exception e) {
			// A missing file arrives here as FileNotFoundException, is only logged, and the method
			// returns null.
			LogUtil.e(e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 与BaseResultChecker.checkCode相同：201/202会话结束时返回false
	 */
	public static boolean checkCode(ResultWrapper result, Context context) {
		// The empty braces create an anonymous subclass, which also works if BaseResultChecker is
		// abstract; a new checker is built on each call.
		return new BaseResultChecker(context) {
		}.checkCode(result, context);
	}

	public static boolean checkNetworkConnection(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	/**
	 * 手机号：1开头的11位数字，第二位为3-9
	 */
	public static boolean isPhoneNumberValid(String phone) {
		// Example: "13800138000" matches; "12800138000" fails on the second digit; null returns
		// false before the regex runs.
		return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
	}

	public static boolean checkEmailValid(String email) {
		return email != null
				&& Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email);
	}

	/**
	 * 密码长度为6-29位
	 */
	public static boolean checkpwdValid(String pwd) {
		// Counts UTF-16 chars, not CheckUtil.length, so "abc123" (6) passes and a 30-char string
		// fails.
		return pwd != null && pwd.length() >= 6 && pwd.length() <= 29;
	}

	/**
	 * 账号只能由字母、数字或中文组成（长度另由length判断）
	 */
	public static boolean checkUserNameValid(String name) {
		return isLetterDigitOrChinese(name);
	}

	public static boolean isLetterDigit(String str) {
		return str != null && Pattern.matches("^[A-Za-z0-9]+$", str);
	}

	public static boolean isLetterDigitOrChinese(String str) {
		return str != null && Pattern.matches("^[A-Za-z0-9\\u4e00-\\u9fa5]+$", str);
	}

	/**
	 * 字符长度，一个中文字算2
	 */
	public static int length(String str) {
		int length = 0;
		// str must not be null. Example: "ab中" gives 1 + 1 + 2 = 4.
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			length += (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
		}
		return length;
	}

	/**
	 * 输入框不能输入空格
	 */
	public static void inputFilterSpace(EditText editText) {
		editText.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				String text = source.subSequence(start, end).toString();
				// Returning null keeps the typed text; otherwise spaces are dropped, e.g. pasting
				// "a b" inserts "ab". setFilters replaces any filters already on the field.
				return text.contains(" ") ? text.replace(" ", "") : null;
			}
		} });
	}
}
