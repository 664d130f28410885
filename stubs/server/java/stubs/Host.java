package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrario.newsdk.util.ResourceIds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device that hosts the game: under Robolectric it starts each screen the program
 * asks for (from the recorded intent), closes the finished ones and hands results back, lets the
 * program's background threads answer while the main looper idles, and prints what a user would see:
 * screens, toasts, dialogs and the messages handed to the game engine. The SDK's server is the
 * stand-in {@link SdkServer}, reached through the JVM's proxy setting (http.proxyHost/Port).
 */
public final class Host {
	private static SdkServer server;
	private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private static int toasts, dialogs, messages;
	private static Application process;
	public static final List<String> seen = new ArrayList<>();

	private Host() {
	}

	/** The server stand-in, started once on the port the proxy setting names. */
	public static synchronized SdkServer server() {
		if (server == null) {
			try {
				server = SdkServer.start(Integer.getInteger("http.proxyPort", 0));
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
		}
		return server;
	}

	/** Starts the program the way the launcher does; a new test's application is a new process. */
	public static <T extends Activity> T launch(Class<T> launcher) {
		server();
		if (RuntimeEnvironment.getApplication() != process) {
			newProcess();
		}
		stack.clear();
		seen.clear();
		toasts = ShadowToast.shownToastCount();
		dialogs = ShadowDialog.getShownDialogs().size();
		messages = ShadowLog.getLogsForTag("GameEngine").size();
		return open(launcher, new Intent(RuntimeEnvironment.getApplication(), launcher));
	}

	/** A new process starts without the singletons an earlier one left: the SDK and xUtils' app. */
	public static void newProcess() {
		process = RuntimeEnvironment.getApplication();
		try {
			for (Object[] f : new Object[][] { { org.xutils.x.Ext.class, "app", process },
					{ com.obrario.newsdk.out.KWSdk.class, "instance", null } }) {
				java.lang.reflect.Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
				field.setAccessible(true);
				field.set(null, f[2]);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		com.obrario.newsdk.out.KWSdk.initFailed = false;
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		if (!stack.isEmpty()) {
			// Only pauses the screen below; Android also stops a screen once another fully covers
			// it.
			top().pause();
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		stack.add(controller);
		note("screen: " + type.getSimpleName());
		controller.setup();
		return controller.get();
	}

	private static ActivityController<? extends Activity> top() {
		return stack.get(stack.size() - 1);
	}

	/** The screen on top. */
	public static Activity current() {
		return stack.isEmpty() ? null : top().get();
	}

	/** Lets the program run for about ms milliseconds of real and looper time. */
	@SuppressWarnings("unchecked")
	public static void pump(long ms) {
		long end = System.currentTimeMillis() + ms;
		Application app = RuntimeEnvironment.getApplication();
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			// Takes at most one started screen per round; any others wait for the next 25 ms
			// round, where Android would start each one.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				try {
					open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
				} catch (ClassNotFoundException e) {
					note("no screen: " + next.getComponent().getClassName());
				}
			} else if (next != null) {
				note("outside app: " + next.getAction() + " " + next.getDataString());
			}
			closeFinished();
			report();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	private static void closeFinished() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			Activity a = c.get();
			if (!a.isFinishing() || a.isDestroyed()) {
				continue;
			}
			boolean wasTop = i == stack.size() - 1;
			c.pause().stop().destroy();
			stack.remove(i);
			note("closed: " + a.getClass().getSimpleName());
			if (wasTop && !stack.isEmpty()) {
				Activity caller = top().get();
				try {
					shadowOf(caller).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
				} catch (RuntimeException notForResult) {
					// started without a request code
				}
				top().resume();
			}
		}
	}

	private static void report() {
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			note("toast: " + ShadowToast.getTextOfLatestToast());
		}
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (; dialogs < shown.size(); dialogs++) {
			Dialog d = shown.get(dialogs);
			CharSequence text = d instanceof AlertDialog ? shadowOf((AlertDialog) d).getMessage() : null;
			note("dialog: " + d.getClass().getSimpleName() + (text == null ? "" : " " + text));
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameEngine");
		for (; messages < logs.size(); messages++) {
			note("game: " + logs.get(messages).msg);
		}
	}

	private static void note(String line) {
		seen.add(line);
		System.out.println("[host] " + line);
	}

	/** A view of the screen on top, by its resource name. */
	@SuppressWarnings("unchecked")
	public static <V extends View> V view(String name) {
		return (V) current().findViewById(ResourceIds.getViewId(name));
	}

	/** Types into a text field of the screen on top. */
	public static void type(String name, String text) {
		((TextView) view(name)).setText(text);
	}

	/** Clicks a view of the screen on top and lets the program answer. */
	public static void click(String name) {
		View v = view(name);
		v.performClick();
		pump(300);
	}
}
