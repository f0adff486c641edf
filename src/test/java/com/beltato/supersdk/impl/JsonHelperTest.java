/*
 * Checks how JsonHelper turns reply strings into typed models and maps. parseCollection builds one
 * model per array element, and parseObject fills a model or a map. Values are converted to the
 * type each field reads back as, so a number and a numeric string both give an int. An empty
 * string leaves a model field unset, and a key with no matching field causes no error. The two
 * entry points fail differently: a malformed object throws, while a malformed array returns null.
 */
package com.beltato.supersdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beltato.supersdk.model.PlugnConfig;
import com.zalrezo.pay.model.response.LoginResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JsonHelper fills models from a reply through their setters. */
@RunWith(RobolectricTestRunner.class)
public class JsonHelperTest {

	@Test
	public void anArrayReplyBecomesOneModelPerObjectAndTextBeforeTheArrayIsDropped() throws JSONException {
		// The cast is unchecked because parseCollection is given the raw ArrayList class, so the
		// element type only comes from the PlugnConfig class argument.
		@SuppressWarnings("unchecked")
		List<PlugnConfig> list = (List<PlugnConfig>) JsonHelper.parseCollection(
				"data=[{\"type\":2,\"plugnName\":\"a.Login\"},{\"type\":\"3\",\"plugnName\":\"a.Pay\"}]",
				ArrayList.class, PlugnConfig.class);

		// The "data=" prefix is dropped and both objects become models. The first type arrives as
		// the number 2 and the second as the string "3", and both read back as ints, so values are
		// converted before they are set.
		assertEquals(2, list.size());
		assertEquals(2, list.get(0).getType());
		assertEquals("a.Login", list.get(0).getPlugnName());
		assertEquals(3, list.get(1).getType());
		assertEquals("a.Pay", list.get(1).getPlugnName());
	}

	@Test
	public void anObjectReplyFillsFieldsByTypeAndEmptyValuesKeepTheField() throws JSONException {
		LoginResult result = JsonHelper.parseObject(
				"{\"openid\":\"o1\",\"accesstoken\":\"t1\",\"msgCount\":\"4\",\"loginlogid\":12,\"img\":\"\",\"unknown\":1}",
				LoginResult.class);

		assertEquals("o1", result.getOpenid());
		assertEquals("t1", result.getAccesstoken());
		// msgCount arrives as the string "4" and reads back as the int 4. loginlogid arrives as 12
		// and reads back as the long 12L.
		assertEquals(4, result.getMsgCount());
		assertEquals(12L, result.getLoginlogid());
		// The empty "img" value leaves the field at null instead of setting "", and the key
		// "unknown", which has no field, raises nothing.
		assertNull(result.getImg());
	}

	@Test
	public void aMapTargetTakesEveryKey() throws JSONException {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = JsonHelper.parseObject("{\"gameName\":\"g\",\"param\":\"\"}", HashMap.class);

		assertEquals(2, map.size());
		assertEquals("g", map.get("gameName"));
		// With a map as the target, an empty value is kept as "", unlike the model case above
		// where it leaves the field null.
		assertEquals("", map.get("param"));
	}

	@Test(expected = JSONException.class)
	public void aMalformedObjectThrows() throws JSONException {
		JsonHelper.parseObject("{gameName", HashMap.class);
	}

	@Test
	public void aMalformedArrayGivesNull() throws JSONException {
		// Unlike parseObject, a broken array returns null instead of throwing, so callers of
		// parseCollection must check the result for null.
		assertNull(JsonHelper.parseCollection("[{", ArrayList.class, PlugnConfig.class));
	}
}
