/*
 * Checks how HttpToolkit reads a reply. checkSign accepts a reply only when its sign equals the
 * hash of the code, PayConstants.TAG, PayConstants.IMEI and the key at index r of
 * PayConstants.keys, joined in that order. dataSwitchAndDecodeData decrypts the DES-encoded data
 * field into the requested model class and keeps the outer fields. setUp fixes TAG and IMEI so
 * that the tests can build the expected signs.
 */
package com.zalrezo.pay.http;

import static com.zalrezo.ikaopu.model.request.RequestSigningTest.md5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.model.response.GameInfo;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.DesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How the SDK reads a reply of its server: the sign check and the DES-encoded data. */
@RunWith(RobolectricTestRunner.class)
public class HttpToolkitTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		PayConstants.TAG = "appkey";
		PayConstants.IMEI = "860000000000001";
	}

	private ResultWrapper<Object> reply(int code, int r, String sign) {
		ResultWrapper<Object> wrapper = new ResultWrapper<Object>();
		wrapper.setCode(code);
		wrapper.setR(r);
		wrapper.setSign(sign);
		return wrapper;
	}

	@Test
	public void aReplySignedOverCodeTagImeiAndKeyPasses() throws Exception {
		// For example, code 1 and r 3 hash "1appkey860000000000001" followed by keys[3].
		String sign = md5("1" + "appkey" + "860000000000001" + PayConstants.keys[3]);
		assertTrue(HttpToolkit.checkSign(reply(1, 3, sign), context));
	}

	@Test
	public void aReplyWhoseCodeWasChangedFails() throws Exception {
		String sign = md5("0" + "appkey" + "860000000000001" + PayConstants.keys[3]);
		// The sign was made over code 0 but the reply carries code 1, so the hashes differ.
		assertFalse(HttpToolkit.checkSign(reply(1, 3, sign), context));
	}

	@Test
	public void encodedDataIsDecryptedIntoTheModel() {
		String data = DesUtil.encode("{\"gameid\":\"7\",\"gamename\":\"靠谱游戏\"}");
		// The encoded data sits as a JSON string inside the reply; the sign value is never checked
		// on this path.
		String json = "{\"code\":1,\"msg\":\"\",\"data\":\"" + data + "\",\"sign\":\"s\",\"r\":2}";

		ResultWrapper wrapper = HttpToolkit.dataSwitchAndDecodeData(json, GameInfo.class);

		GameInfo gameInfo = (GameInfo) wrapper.getData();
		assertEquals("7", gameInfo.getGameid());
		assertEquals("靠谱游戏", gameInfo.getGamename());
		// r comes from the outer JSON, not from the decoded data.
		assertEquals(2, wrapper.getR());
	}
}
