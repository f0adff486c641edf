/*
 * Checks the two ways the SDK signs outgoing requests. For RequestParams2, signAndEncode joins the
 * parameter values in name order, adds the key at index r of PayConstants.keys, and hashes the
 * result; buildUrl then lists the URL-encoded pairs in name order with sign last. For
 * ApiRequest.buildSignedUrl, the signed values are joined with the DES-encoded JSON of the data
 * pairs and hashed, and that hash is hashed again with UC_KEY.
 */
package com.zalrezo.pay.base;

import static com.zalrezo.ikaopu.model.request.RequestSigningTest.md5;
import static org.junit.Assert.assertEquals;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.util.DesUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How the SDK signs what it sends: the SDK server's requests and the user centre's. */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {

	@Test
	public void sdkRequestsSignTheValuesInNameOrderThenUrlEncodeThem() throws Exception {
		RequestParams2<Object> request = new RequestParams2<Object>(RuntimeEnvironment.getApplication());
		// The pairs are added out of name order, so the expected sign input "6" followed by the
		// role name shows that the values are sorted by name first.
		request.params.add(new BasicNameValuePair("rolename", "勇者 1"));
		request.params.add(new BasicNameValuePair("amount", "6"));
		request.signAndEncode();

		String sign = md5("6" + "勇者 1" + PayConstants.keys[request.getR()]);
		assertEquals(sign, request.getSign());
		// The role name holds a space and non-ASCII characters, so its UTF-8 encoding differs from
		// the raw text; "6" needs no encoding.
		assertEquals("?amount=6&rolename=" + URLEncoder.encode("勇者 1", "UTF-8") + "&sign=" + sign,
				request.buildUrl(""));
	}

	@Test
	public void userCentreRequestsSignTheValuesAndTheEncodedDataTwice() throws Exception {
		List<NameValuePair> signed = new ArrayList<NameValuePair>();
		signed.add(new BasicNameValuePair("LoginType", "3"));
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("UserID", "42"));

		String query = new ApiRequest(RuntimeEnvironment.getApplication()).buildSignedUrl(signed, data);

		String encoded = DesUtil.encodeUC("{\"UserID\":\"42\"}");
		String sign = md5(md5("3" + encoded) + PayConstants.UC_KEY);
		// Data comes after sign and uses the one-argument URLEncoder.encode, which encodes with
		// the platform default charset.
		assertEquals("?LoginType=3&sign=" + sign + "&Data=" + URLEncoder.encode(encoded), query);
	}
}
