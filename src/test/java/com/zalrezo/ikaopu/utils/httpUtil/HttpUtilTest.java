/*
 * Checks HttpUtil.dataSwitch, which parses a JSON reply into a ResultWrapper holding the code, the
 * message and the data converted to the given class. It is plain JUnit and uses no Robolectric
 * runner.
 */
package com.zalrezo.ikaopu.utils.httpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrezo.ikaopu.model.request.RequestSign;
import com.zalrezo.ikaopu.model.response.ResultWrapper;

import org.junit.Test;

/** How a reply's envelope and its data are parsed. */
public class HttpUtilTest {

	@Test
	public void envelopeAndDataAreParsedAndUnknownKeysIgnored() {
		// The unknown keys "extra" and "Other" must not break parsing. The numeric code and the
		// string fields still come through.
		ResultWrapper res = HttpUtil.dataSwitch("{\"code\":1,\"msg\":\"签到成功\",\"extra\":0,"
				+ "\"data\":{\"SignInCount\":\"3\",\"UserCurrentIntegral\":\"120\",\"Other\":1}}",
				RequestSign.class);
		assertEquals(1, res.getCode());
		assertEquals("签到成功", res.getMsg());
		RequestSign sign = (RequestSign) res.getData();
		assertEquals("3", sign.getSignInCount());
		assertEquals("120", sign.getUserCurrentIntegral());
	}

	@Test
	public void emptyOrBrokenRepliesGiveNullAndUnconvertibleDataStaysUntyped() throws Exception {
		assertNull(HttpUtil.dataSwitch("", RequestSign.class));
		assertNull(HttpUtil.dataSwitch("{\"code\":", RequestSign.class));
		// The byte-array overload behaves like the text one: the JSON literal null yields no
		// wrapper, as empty or truncated text does.
		assertNull(HttpUtil.dataSwitch("null".getBytes("utf-8"), RequestSign.class));

		// An array where a RequestSign object is expected is kept as a List rather than failing
		// the whole reply, so the message still reaches the caller.
		ResultWrapper res = HttpUtil.dataSwitch("{\"code\":0,\"msg\":\"积分不足\",\"data\":[1,2]}",
				RequestSign.class);
		assertEquals("积分不足", res.getMsg());
		assertTrue(res.getData() instanceof java.util.List);
	}
}
