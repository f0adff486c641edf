/*
 * Drives TimerTextView on Robolectric's paused main looper. It hands the view a {minutes, seconds}
 * pair, a DeposerInfo and a fragment that records callbacks instead of loading data. beginRun
 * schedules the ticks, and idle or idleFor advance the looper clock so each tick's text can be
 * read exactly. At zero, the view asks the fragment for the item's result with its snatch id, and
 * then for the list.
 */
package com.zalrezo.ikaopu.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zalrezo.ikaopu.fragment.DeposerFragment;
import com.zalrezo.ikaopu.model.response.DeposerInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The draw countdown shown on a snatch item: one second a tick, then the item's result is asked for at zero. */
@RunWith(RobolectricTestRunner.class)
public class TimerTextViewTest {

	/** Records what the countdown asks of the snatch screen. */
	public static class RecordingFragment extends DeposerFragment {
		/**
		 * Callback names in the order the timer made them, checked by the zero test.
		 */
		final List<String> calls = new ArrayList<String>();

		@Override
		public void getstoplist() {
			calls.add("list");
		}

		@Override
		public void toGethttp(String snatchid) {
			calls.add("result " + snatchid);
		}
	}

	private TimerTextView timer;
	private RecordingFragment fragment;
	private DeposerInfo info;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		timer = new TimerTextView(activity, null);
		activity.setContentView(timer);
		fragment = new RecordingFragment();
		info = new DeposerInfo();
		info.setSnatchID("88");
		info.setTitle("手机");
		info.setSnatchUserName("小明");
	}

	@Test
	public void countsDownOneSecondPerTickBorrowingFromTheMinutes() {
		// Starting at 2 min 1 s, the first tick runs on the first idle and shows 02 : 00. The next
		// tick needs a full 1000 ms, and it borrows a minute to reach 01 : 59.
		timer.setTimes(new long[] { 2, 1 }, info, fragment);
		timer.beginRun();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("02 : 00 ", timer.getText().toString());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertEquals("02 : 00 ", timer.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("01 : 59 ", timer.getText().toString());
		// Fifty more ticks: 119 s − 50 = 69 s, shown as 01 : 09.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
		assertEquals("01 : 09 ", timer.getText().toString());
	}

	@Test
	public void atZeroItShowsZeroStopsAndAsksForTheResultAndTheList() {
		// From 0 min 2 s, five seconds is ample to reach zero. The final text has no trailing
		// space, and each callback comes exactly once, so the countdown stops instead of firing
		// again at zero.
		timer.setTimes(new long[] { 0, 2 }, info, fragment);
		timer.beginRun();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("00 : 00", timer.getText().toString());
		assertEquals(2, fragment.calls.size());
		assertEquals("result 88", fragment.calls.get(0));
		assertEquals("list", fragment.calls.get(1));
	}
}
