/*
 * Checks that the UserInfoManager singleton keeps the user in memory and in preferences
 * separately. writeUserInfo stores the memory copy, setUserInfo(null) drops only the memory copy,
 * readUserInfo restores from preferences, and clearShareUserInfo empties preferences without
 * touching memory. Logged out reads as isLogin false with user id "0".
 */
package com.zalrezo.ikaopu.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrezo.ikaopu.model.response.UserResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user, kept in the app's preferences and read back at the next start. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

	/**
	 * Builds a user with fixed points "120" and sign flag 1, so that each stored field can be
	 * compared after a read.
	 */
	private static UserResultInfo user(String id, String name) {
		UserResultInfo info = new UserResultInfo();
		info.setUserId(id);
		info.setNickName(name);
		info.setIntegral("120");
		info.setIsSign(1);
		return info;
	}

	@Test
	public void writtenUserIsReadBackAfterTheMemoryCopyIsGone() {
		UserInfoManager manager = UserInfoManager.getInstance();
		manager.setUserInfo(user("1001", "小明"));
		manager.writeUserInfo();

		// Dropping the memory copy first means the values checked after readUserInfo can only have
		// come from preferences.
		manager.setUserInfo(null);
		assertFalse(manager.isLogin());
		assertEquals("0", manager.getUserId());

		manager.readUserInfo();
		assertTrue(manager.isLogin());
		assertEquals("1001", manager.getUserId());
		assertEquals("小明", manager.getUserInfo().getNickName());
		assertEquals("120", manager.getUserInfo().getIntegral());
		assertEquals(1, manager.getUserInfo().getIsSign());
	}

	@Test
	public void clearedStoredUserIsNotRestoredAtTheNextStart() {
		UserInfoManager manager = UserInfoManager.getInstance();
		manager.setUserInfo(user("1002", "小红"));
		manager.writeUserInfo();
		manager.clearShareUserInfo();
		// the copy in memory stays until it is replaced
		assertEquals("1002", manager.getUserId());

		// With memory cleared, readUserInfo finds nothing stored and the manager stays logged out.
		manager.setUserInfo(null);
		manager.readUserInfo();
		assertFalse(manager.isLogin());
	}
}
