package com.zalrezo.ikaopu.model.request;

import static org.junit.Assert.assertEquals;

import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request's query string and its Sign, computed through EncryptJni and the native library. */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {

	/** MD5 as lower-case hex, computed apart from the code under test. */
	public static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	@Test
	public void getQueryIsSortedLowercaseAndSignedOverTheValues() throws Exception {
		GetSing sing = new GetSing();
		sing.setUserID("a+b");
		String query = sing.toPrames();
		String imei = sing.getIMEI();
		int r = sing.getR();
		// the signed text is the values in key order, URL-decoded ("+" becomes a space)
		String sign = md5("android" + imei + r + "a b");
		assertEquals("devicetype=android&imei=" + imei + "&r=" + r + "&userid=a+b&Sign=" + sign, query);
		assertEquals(sign, sing.getSign());
	}
}
