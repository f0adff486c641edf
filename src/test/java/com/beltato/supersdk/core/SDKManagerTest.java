/*
 * Checks that SDKManager.init keeps the shipped game config when the map is empty, and that a map
 * overrides the game name, screen type, full-screen flag and param while channel keys stay as
 * shipped. It also checks that the KPSuperConstants request values are taken after the overrides.
 */
package com.beltato.supersdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.beltato.supersdk.api.KPSuperConstants;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SDKManager.init reads the shipped game config and lets the game's map override four keys. */
@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
	private Activity activity;

	@Before
	public void setUp() {
		// A fresh activity per test; the manager itself is a shared singleton that each test
		// initialises again.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void withoutAMapTheShippedValuesStand() {
		SDKManager sdk = SDKManager.getInstance();
		// An empty map overrides nothing, so every getter shows the shipped value.
		sdk.init(activity, new HashMap<String, String>());

		assertEquals("ikaopu", sdk.getGameName());
		assertEquals("beltato", sdk.getDeepChannel());
		assertEquals("beltato", sdk.getNextChannel());
		assertEquals(1, sdk.getScreenType());
		assertTrue(sdk.getFullScreen());
		assertEquals("", sdk.getOtherParam());
	}

	@Test
	public void theMapOverridesGameNameScreenTypeFullScreenAndParamOnly() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("gameName", "other game");
		map.put("screenType", "2");
		map.put("fullScreen", "false");
		map.put("param", "p1");
		// Both channel keys are given different values to prove they are ignored: the channel
		// getters and CHANNEL_KEY still report the shipped channel.
		map.put("KP_Channel", "elsewhere");
		map.put("ChannelKey", "elsewhere");
		SDKManager sdk = SDKManager.getInstance();
		sdk.init(activity, map);

		assertEquals("other game", sdk.getGameName());
		assertEquals(2, sdk.getScreenType());
		assertFalse(sdk.getFullScreen());
		assertEquals("p1", sdk.getOtherParam());
		assertEquals("beltato", sdk.getDeepChannel());
		assertEquals("beltato", sdk.getNextChannel());
		// the request constants are taken after the overrides
		assertEquals("other game", KPSuperConstants.GAME_NAME);
		assertEquals("p1", KPSuperConstants.PARAM);
		assertEquals("beltato", KPSuperConstants.CHANNEL_KEY);
	}
}
