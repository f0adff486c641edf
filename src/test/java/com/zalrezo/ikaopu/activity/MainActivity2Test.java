package com.zalrezo.ikaopu.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.utils.httpUtil.SharepreferenceUtil;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The once-a-day check that picks the main screen's first tab (snatch on a day's first run, welfare after). */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

	@Test
	public void onlyTheFirstRunOfADayCounts() {
		MainActivity2 activity = new MainActivity2();
		assertTrue(activity.isTodayFirstRun());
		assertFalse(activity.isTodayFirstRun());
		assertFalse(new MainActivity2().isTodayFirstRun());
	}

	@Test
	public void aRunOnTheSameDayOfAnEarlierMonthDoesNotCount() {
		// what an earlier version stored: the day of the month alone
		SharepreferenceUtil.putSharePreInt(BaseApplication.getInstance(), "share_file_name",
				"is_today_first_run", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		assertTrue(new MainActivity2().isTodayFirstRun());
	}
}
