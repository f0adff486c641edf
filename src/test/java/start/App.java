package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Runs the app the way its users start it, with Robolectric as the host: the manifest's launcher
 * activity first, then every activity that the app starts, on top of the one that started it,
 * until it finishes. The stand-in server is up the whole time. Clicks and typing go to what the
 * screen shows: the newest dialog or popup first, then the top activity.
 */
public class App {
	public final StandInServer server;
	public final Application app;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private Toast lastToast;
	/** Where each new screen is printed as it comes up (the start sets it). */
	public java.io.PrintStream out;

	public App() throws Exception {
		server = StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// as a device's runtime sets it
		if (System.getProperty("http.agent") == null) {
			System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
		}
	}

	/** Starts the launcher activity that the manifest names, and lets the app run. */
	public App launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		start(intent);
		settle(5000);
		return this;
	}

	/** Closes every activity, as a user closing the app does, and starts it again. */
	public App restart() throws Exception {
		while (!stack.isEmpty()) {
			ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
			c.get().finish();
			c.pause().stop().destroy();
		}
		shadowOf(app).clearNextStartedActivities();
		return launch();
	}

	private void start(Intent intent) throws Exception {
		ComponentName component = intent.getComponent();
		Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
		if (!stack.isEmpty()) {
			top().pause();
		}
		stack.add(controller);
		controller.setup();
		if (out != null) {
			out.print(screen());
		}
	}

	private ActivityController<? extends Activity> top() {
		return stack.get(stack.size() - 1);
	}

	public Activity activity() {
		return stack.isEmpty() ? null : top().get();
	}

	/**
	 * Lets the app run for the given time on the main looper's clock, with the network and other
	 * threads running in real time beside it; follows started and finished activities.
	 */
	public void settle(long millis) throws Exception {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(25);
			follow();
		}
		shadowOf(Looper.getMainLooper()).idle();
		follow();
	}

	private void follow() throws Exception {
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getPackageName() != null
					&& app.getPackageManager().resolveActivity(next, 0) != null) {
				start(next);
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing()) {
				stack.remove(i);
				c.pause().stop().destroy();
				if (i == stack.size() && i > 0) {
					top().resume();
				}
			}
		}
	}

	/** The dialogs that are showing, newest last. */
	public List<Dialog> dialogs() {
		List<Dialog> shown = new ArrayList<Dialog>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				shown.add(d);
			}
		}
		return shown;
	}

	private PopupWindow popup() {
		PopupWindow p = shadowOf(app).getLatestPopupWindow();
		return p != null && p.isShowing() ? p : null;
	}

	/** The views that take input now: the newest dialog, else a showing popup, else the activity. */
	private List<View> roots() {
		List<View> roots = new ArrayList<View>();
		List<Dialog> dialogs = dialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			roots.add(dialogs.get(i).getWindow().getDecorView());
		}
		if (popup() != null) {
			roots.add(popup().getContentView());
		}
		if (activity() != null) {
			roots.add(activity().getWindow().getDecorView());
		}
		return roots;
	}

	/** A view by its id's name or by its text (shown views first). */
	public View find(String key) {
		for (boolean shownOnly : new boolean[] { true, false }) {
			for (View root : roots()) {
				View v = find(root, key, shownOnly);
				if (v != null) {
					return v;
				}
			}
		}
		throw new IllegalArgumentException("nothing on the screen is called " + key);
	}

	private View find(View v, String key, boolean shownOnly) {
		if (shownOnly && !v.isShown()) {
			return null;
		}
		if (key.equals(idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))
				|| (v instanceof EditText && ((EditText) v).getHint() != null
						&& key.contentEquals(((EditText) v).getHint()))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), key, shownOnly);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String idName(View v) {
		try {
			return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** Clicks a view (or the clickable view or list item that holds it) and lets the app run. */
	public void click(String key) throws Exception {
		View v = find(key);
		while (!v.isClickable() && v.getParent() instanceof View
				&& !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		if (!v.isClickable() && v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int position = list.getPositionForView(v);
			list.performItemClick(v, position, list.getItemIdAtPosition(position));
		} else {
			v.performClick();
		}
		settle(3000);
	}

	/** Swipes the first pager on the screen to its next page. */
	public void swipe() throws Exception {
		ViewPager pager = pager(roots().get(0));
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		settle(1000);
	}

	private ViewPager pager(View v) {
		if (v instanceof ViewPager && v.isShown()) {
			return (ViewPager) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ViewPager p = pager(((ViewGroup) v).getChildAt(i));
				if (p != null) {
					return p;
				}
			}
		}
		return null;
	}

	/** Types into an edit field found by id name or hint. */
	public void type(String key, String text) {
		((EditText) find(key)).setText(text);
	}

	/** The back key: the newest dialog, else the top activity. */
	public void back() throws Exception {
		List<Dialog> dialogs = dialogs();
		if (!dialogs.isEmpty()) {
			dialogs.get(dialogs.size() - 1).onBackPressed();
		} else if (popup() != null) {
			popup().dismiss();
		} else if (activity() != null) {
			activity().onBackPressed();
		}
		settle(2000);
	}

	/** The latest toast's text, or null. */
	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** What the screen shows: the activity, its visible texts, dialogs, popups and a new toast. */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		sb.append("== ").append(activity() == null ? "(no activity)" : activity().getClass().getSimpleName()).append('\n');
		if (activity() != null) {
			texts(activity().getWindow().getDecorView(), sb);
		}
		if (popup() != null) {
			sb.append("-- popup\n");
			texts(popup().getContentView(), sb);
		}
		for (Dialog d : dialogs()) {
			sb.append("-- dialog ").append(d.getClass().getSimpleName()).append('\n');
			texts(d.getWindow().getDecorView(), sb);
		}
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != lastToast) {
			sb.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
			lastToast = toast;
		}
		return sb.toString();
	}

	private void texts(View v, StringBuilder sb) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String id = idName(v);
			CharSequence text = t.getText();
			if (v instanceof EditText) {
				sb.append("  [").append(id).append(": ").append(text.length() > 0 ? text : "(" + t.getHint() + ")")
						.append("]\n");
			} else if (text.length() > 0) {
				sb.append("  ").append(text.toString().replace('\n', ' '));
				if (id != null && v.isClickable()) {
					sb.append("  <").append(id).append('>');
				}
				sb.append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), sb);
			}
		}
	}
}
