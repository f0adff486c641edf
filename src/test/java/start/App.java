package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.android.volley.RequestQueue;
import com.beltato.supersdk.api.KPSuperSDK;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.ikaopu.manager.UserInfoManager;
import com.zalrezo.ikaopu.model.response.UserResultInfo;

import standin.StandInServer;
import standin.State;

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
	/** What the app handed out of itself (an APK to install, another app to open), oldest first. */
	public final List<Intent> handedOut = new ArrayList<Intent>();
	/** The id of the system download manager's next request. */
	private long nextDownload;

	public App() throws Exception {
		server = StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Robolectric empties the main looper between tests, so an answer that an earlier test's
		// request posted there is never delivered; Volley then keeps that request in flight and holds
		// back each later request for the same address. Each run gets its own queue, as each start of
		// the app's process does.
		Field queue = ActivityHttpHelper.class.getDeclaredField("mRequestQueue");
		queue.setAccessible(true);
		if (queue.get(null) != null) {
			((RequestQueue) queue.get(null)).stop();
			queue.set(null, null);
		}
		// as a device's runtime sets it
		if (System.getProperty("http.agent") == null) {
			System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
		}
	}

	/** Marks the app's user as logged in to the account, the way the app keeps a user after a log-in. */
	public static void loggedIn(State.Account account) {
		UserResultInfo user = new UserResultInfo();
		user.setUserId(account.userId);
		user.setNickName(account.name);
		user.setIntegral(String.valueOf(account.points));
		user.setKpbCoin(String.valueOf(account.coins));
		UserInfoManager.getInstance().setUserInfo(user);
		UserInfoManager.getInstance().writeUserInfo();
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
			idle(Duration.ofMillis(100));
			for (View root : roots()) {
				scrolls(root);
			}
			Thread.sleep(25);
			follow();
		}
		idle(Duration.ZERO);
		follow();
	}

	/**
	 * Runs the main looper for the time. When two ordered broadcasts reach one receiver before the
	 * looper runs, Robolectric hands both the second one's result and finishes it twice (a device
	 * does not); both receivers have run by then, so that is let pass.
	 */
	private void idle(Duration time) {
		try {
			shadowOf(Looper.getMainLooper()).idleFor(time);
		} catch (IllegalStateException e) {
			if (!"Broadcast already finished".equals(e.getMessage())) {
				throw e;
			}
		}
	}

	/** What drawing a frame does for scrolling views (a pager turning): each moves on to where its scroll has got. */
	private static void scrolls(View v) {
		v.computeScroll();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				scrolls(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	private void follow() throws Exception {
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())
					&& app.getPackageManager().resolveActivity(next, 0) != null) {
				start(next);
			} else {
				handOut(next);
			}
		}
		downloads();
		while ((next = shadowOf(app).getNextStartedService()) != null) {
			// the app's own services run as the system starts them
			Robolectric.buildService(Class.forName(next.getComponent().getClassName())
					.asSubclass(android.app.Service.class), next).create().startCommand(0, 1);
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing()) {
				stack.remove(i);
				c.pause().stop().destroy();
				// a result that it set goes to the activity below, which started it for the result
				if (i > 0 && (shadowOf(c.get()).getResultCode() != Activity.RESULT_CANCELED
						|| shadowOf(c.get()).getResultIntent() != null)) {
					shadowOf(stack.get(i - 1).get()).receiveResult(c.getIntent(), shadowOf(c.get()).getResultCode(),
							shadowOf(c.get()).getResultIntent());
				}
				if (i == stack.size() && i > 0) {
					top().resume();
				}
			}
		}
	}

	/**
	 * An intent that leaves the app. The package installer installs an APK of another app, as a
	 * user who confirms it (the app's own update needs a new start, so it is only recorded).
	 */
	private void handOut(Intent intent) {
		handedOut.add(intent);
		if (out != null) {
			out.println("-- out of the app: " + intent.toUri(0));
		}
		if ("application/vnd.android.package-archive".equals(intent.getType())) {
			PackageManager pm = app.getPackageManager();
			PackageInfo p = pm.getPackageArchiveInfo(intent.getData().getPath(), PackageManager.GET_ACTIVITIES);
			if (p != null && !p.packageName.equals(app.getPackageName())) {
				// a PackageInfo holds no intent filters: its first activity is the launcher
				ComponentName main = new ComponentName(p.packageName, p.activities[0].name);
				IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
				launcher.addCategory(Intent.CATEGORY_LAUNCHER);
				p.activities = null;
				shadowOf(pm).installPackage(p);
				shadowOf(pm).addActivityIfNotPresent(main);
				shadowOf(pm).addIntentFilterForActivity(main, launcher);
				app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + p.packageName)));
			}
		}
	}

	/** The system download manager: fetches each request into its file and broadcasts its end. */
	private void downloads() {
		ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		DownloadManager.Request request;
		while ((request = manager.getRequest(nextDownload)) != null) {
			ShadowDownloadManager.ShadowRequest r = shadowOf(request);
			File file = new File(r.getDestination().getPath());
			file.getParentFile().mkdirs();
			r.setStatus(DownloadManager.STATUS_FAILED);
			try (InputStream in = new URL(r.getUri().toString()).openStream()) {
				r.setTotalSize(Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING));
				r.setBytesSoFar(r.getTotalSize());
				r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
			} catch (IOException e) {
				e.printStackTrace();
			}
			app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
					.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, nextDownload++));
		}
	}

	/**
	 * Sends a broadcast as another app does, with extras as am broadcast takes them: "--es NAME
	 * TEXT" a text, "--ei NAME NUMBER" a number.
	 */
	public void broadcast(String action, String... extras) throws Exception {
		Intent intent = new Intent(action);
		for (int i = 0; i + 2 < extras.length; i += 3) {
			if (extras[i].equals("--ei")) {
				intent.putExtra(extras[i + 1], Integer.parseInt(extras[i + 2]));
			} else {
				intent.putExtra(extras[i + 1], extras[i + 2]);
			}
		}
		app.sendBroadcast(intent);
		settle(3000);
	}

	/** Opens a link (one in a mail that the stand-in sent) as a user does in a browser: the page's text. */
	public String open(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			String page = new String(in.readAllBytes(), "UTF-8");
			settle(1000);
			return page;
		}
	}

	/** The dialogs that are showing, newest last. */
	public List<Dialog> dialogs() {
		List<Dialog> shown = new ArrayList<Dialog>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && onTop(d.getContext())) {
				shown.add(d);
			}
		}
		return shown;
	}

	private PopupWindow popup() {
		PopupWindow p = shadowOf(app).getLatestPopupWindow();
		return p != null && p.isShowing() && onTop(p.getContentView().getContext()) ? p : null;
	}

	/** Whether a window made with this context is on the screen: not one of an activity under the top one. */
	private boolean onTop(Context owner) {
		while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		for (int i = 0; i < stack.size() - 1; i++) {
			if (stack.get(i).get() == owner) {
				return false;
			}
		}
		return true;
	}

	/** This run's windows that float over every screen (system window types, as the pay SDK's float window). */
	private List<View> floats() {
		List<View> floats = new ArrayList<View>();
		for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (v.getContext().getApplicationContext() == app && v.getLayoutParams() instanceof WindowManager.LayoutParams
					&& ((WindowManager.LayoutParams) v.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
				floats.add(v);
			}
		}
		return floats;
	}

	/** The views that take input now: a float window, the newest dialog, else a showing popup, else the activity. */
	private List<View> roots() {
		List<View> roots = floats();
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

	/**
	 * A view by its id's name or by its text (views on the screen first, then shown ones); while
	 * there is none, the app runs on for up to 20 s of real time, as a user waits for a screen to load.
	 */
	public View find(String key) {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
			View v = lookup(key);
			if (v != null) {
				return v;
			}
			try {
				settle(100);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("nothing on the screen is called " + key + "\n" + screen());
	}

	private View lookup(String key) {
		for (int level = 0; level < 3; level++) {
			for (View root : roots()) {
				View v = find(root, key, level);
				if (v != null) {
					return v;
				}
			}
		}
		// "TEXT/NAME": the view NAME nearest to the text TEXT, e.g. the button of a list row
		if (key.indexOf('/') > 0) {
			View v = lookup(key.substring(0, key.indexOf('/')));
			while (v != null && v.getParent() instanceof View) {
				v = (View) v.getParent();
				View near = find(v, key.substring(key.indexOf('/') + 1), 1);
				if (near != null) {
					return near;
				}
			}
		}
		return null;
	}

	private View find(View v, String key, int level) {
		if (level < 2 && !v.isShown() || level == 0 && !v.getGlobalVisibleRect(new Rect())) {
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
				View found = find(g.getChildAt(i), key, level);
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
		} else if (!v.performClick() && !v.isClickable()) {
			// nothing clickable: a tap, for a view that reads its touches (the float window's logo)
			long now = android.os.SystemClock.uptimeMillis();
			v.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
			v.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		}
		settle(3000);
	}

	/** Swipes the first pager on the screen to its next page. */
	public void swipe() throws Exception {
		ViewPager pager = first(ViewPager.class);
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		settle(1000);
	}

	/** Flings the first list on the screen on towards its end, as a quick swipe up does. */
	public void scroll() throws Exception {
		AbsListView list = first(AbsListView.class);
		list.fling(android.view.ViewConfiguration.get(app).getScaledMaximumFlingVelocity());
		settle(3000);
	}

	/** The first view of the type on the screen, in the views that take input now. */
	private <T extends View> T first(Class<T> type) {
		for (View root : roots()) {
			T v = first(root, type);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	private <T extends View> T first(View v, Class<T> type) {
		if (type.isInstance(v) && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T p = first(((ViewGroup) v).getChildAt(i), type);
				if (p != null) {
					return p;
				}
			}
		}
		return null;
	}

	/**
	 * Answers the app's request for a picture (a gallery pick, which no activity here handles) with
	 * the file, as a user choosing it in the gallery does.
	 */
	public void pick(String path) throws Exception {
		int requestCode = -1;
		ShadowActivity.IntentForResult started;
		while ((started = shadowOf(activity()).getNextStartedActivityForResult()) != null) {
			if (Intent.ACTION_PICK.equals(started.intent.getAction())) {
				requestCode = started.requestCode;
			}
		}
		if (requestCode < 0) {
			throw new IllegalStateException("nothing asks for a picture");
		}
		shadowOf(activity()).callOnActivityResult(requestCode, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(path).getAbsoluteFile())));
		settle(2000);
	}

	/**
	 * Calls KPSuperSDK.NAME as a game does. Its arguments in order: an Activity or Context is the
	 * screen's activity, a String or int the next word, a callback (or Runnable) prints each call
	 * that it gets, a HashMap is none, and another object (PayParams) is made from the words left,
	 * FIELD=VALUE each. Prints and returns what the method returns.
	 */
	public Object sdk(String name, String... words) throws Exception {
		for (Method m : KPSuperSDK.class.getMethods()) {
			if (!m.getName().equals(name)) {
				continue;
			}
			Object[] args = new Object[m.getParameterTypes().length];
			int w = 0;
			for (int i = 0; i < args.length; i++) {
				final Class<?> type = m.getParameterTypes()[i];
				if (Context.class.isAssignableFrom(type)) {
					args[i] = activity();
				} else if (type == String.class || type == int.class) {
					args[i] = type == int.class ? (Object) Integer.parseInt(words[w++]) : words[w++];
				} else if (type.isInterface()) {
					args[i] = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, a) -> {
						if (method.getDeclaringClass() == Object.class) {
							return method.getName().equals("equals") ? proxy == a[0]
									: method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : type.getSimpleName();
						}
						if (out != null) {
							out.println("-- " + type.getSimpleName() + "." + method.getName() + (a == null ? "()" : Arrays.toString(a)));
						}
						return null;
					});
				} else if (!type.isAssignableFrom(java.util.HashMap.class)) {
					args[i] = type.getConstructor().newInstance();
					for (; w < words.length; w++) {
						String field = words[w].substring(0, words[w].indexOf('=')), value = words[w].substring(field.length() + 1);
						for (Method set : type.getMethods()) {
							if (set.getName().equalsIgnoreCase("set" + field) && set.getParameterTypes().length == 1) {
								Class<?> t = set.getParameterTypes()[0];
								set.invoke(args[i], t == double.class ? (Object) Double.parseDouble(value) : t == int.class
										? (Object) Integer.parseInt(value) : t == boolean.class ? (Object) Boolean.parseBoolean(value) : value);
							}
						}
					}
				}
			}
			Object result = m.invoke(null, args);
			if (out != null && m.getReturnType() != void.class) {
				out.println("-- returns " + result);
			}
			settle(3000);
			return result;
		}
		throw new IllegalArgumentException("KPSuperSDK has no " + name);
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
		for (View v : floats()) {
			sb.append("-- float window\n");
			texts(v, sb);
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
		if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
			sb.append("  (page ").append(shadowOf((WebView) v).getLastLoadedUrl()).append(")\n");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), sb);
			}
		}
	}
}
