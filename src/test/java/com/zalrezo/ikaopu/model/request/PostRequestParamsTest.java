package com.zalrezo.ikaopu.model.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.URLEncoder;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A POST request sends its fields under their declared names; filtered fields are sent but not signed. */
@RunWith(RobolectricTestRunner.class)
public class PostRequestParamsTest {

	@Test
	public void filteredFieldsAreSentButLeftOutOfTheSign() throws Exception {
		PostDate post = new PostDate();
		post.setData("{\"UserID\":\"9\"}");
		post.setImgdata("aW1n");
		post.addFilter("Data");
		post.addFilter("imgdata");
		Map<String, String> params = post.toPostMapPrames();

		// values go URL-encoded, the Sign as it is
		assertEquals(URLEncoder.encode("{\"UserID\":\"9\"}", "UTF-8"), params.get("Data"));
		assertEquals("aW1n", params.get("imgdata"));
		assertEquals("android", params.get("DeviceType"));
		assertEquals(post.getIMEI(), params.get("IMEI"));
		assertEquals(String.valueOf(post.getR()), params.get("R"));
		assertEquals(RequestSigningTest.md5("android" + post.getIMEI() + post.getR()), params.get("Sign"));
		// the filter list itself is no field of the request
		assertFalse(params.containsKey("fiterList"));
	}
}
