/*
 * Checks that the shipped plugin config maps every component type constant to its matching dkp
 * class, and that the type 7 yields null.
 */
package com.beltato.supersdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.beltato.dkp.DKPAuth;
import com.beltato.dkp.DKPFloatView;
import com.beltato.dkp.DKPGetInfo;
import com.beltato.dkp.DKPLogin;
import com.beltato.dkp.DKPOther;
import com.beltato.dkp.DKPPay;
import com.beltato.supersdk.api.KPSuperConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shipped assets/beltato_plugin_config.json gives each component type its dkp class. */
@RunWith(RobolectricTestRunner.class)
public class ComponentFactoryTest {

	@Test
	public void eachTypeOfTheShippedConfigGivesItsDkpComponent() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The factory reads its mapping after SDKManager init, so init must come first; a null map
		// keeps the shipped values.
		SDKManager.getInstance().init(activity, null);
		ComponentFactory factory = ComponentFactory.getInstance();

		assertEquals(DKPAuth.class, factory.createComponent(KPSuperConstants.TYPE_AUTH).getClass());
		assertEquals(DKPLogin.class, factory.createComponent(KPSuperConstants.TYPE_LOGIN).getClass());
		assertEquals(DKPPay.class, factory.createComponent(KPSuperConstants.TYPE_PAY).getClass());
		assertEquals(DKPGetInfo.class, factory.createComponent(KPSuperConstants.TYPE_GET_INFO).getClass());
		assertEquals(DKPFloatView.class, factory.createComponent(KPSuperConstants.TYPE_FLOATVIEW).getClass());
		assertEquals(DKPOther.class, factory.createComponent(KPSuperConstants.TYPE_OTHER).getClass());
		// A type absent from the config gives null rather than an exception.
		assertNull(factory.createComponent(7));
	}
}
