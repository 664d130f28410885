package com.lanrinex.sgzclient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.obrario.newsdk.activity.CommonLoginActivity;
import com.obrario.newsdk.activity.NoticeActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.Host;
import stubs.SdkServer;

/** Shared steps of the job tests: start the game, wait for a screen or a line, log in. */
public final class Play {
	/**
	 * Suffix for newUser, so names differ even when two calls share the same time part.
	 */
	private static int users;

	private Play() {
	}

	public static SdkServer server() {
		return Host.server();
	}

	/** Starts the game and waits until init has opened the login screen. */
	public static MainActivity start() {
		MainActivity main = Host.launch(MainActivity.class);
		await(CommonLoginActivity.class);
		return main;
	}

	/** Pumps (up to about 10 s) until done holds; fails naming what was awaited. */
	public static void until(String what, BooleanSupplier done) {
		// 100 rounds of 100 ms make the 10 s limit.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Host.pump(100);
		}
		// Checked once more after the last pump, so a condition met on the final round still
		// passes.
		if (!done.getAsBoolean()) {
			fail(what + " in " + Host.seen);
		}
	}

	/** Pumps until the screen on top is of the given type. */
	public static <T extends Activity> T await(Class<T> type) {
		until("no " + type.getSimpleName(), () -> type.isInstance(Host.current()));
		return type.cast(Host.current());
	}

	/** Pumps until the host has shown a line starting with the given text. */
	public static void awaitSeen(String prefix) {
		until("never saw " + prefix, () -> saw(prefix));
	}

	public static boolean saw(String prefix) {
		// Every earlier line counts as well; callers needing a new line compare counts or list
		// sizes.
		for (String line : Host.seen) {
			if (line.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/** Installs an app on the device, as its installer would. */
	public static void install(String pkg, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** A new user name, unique in this run. */
	public static String newUser() {
		// For example, a time part of 12345 and a third call give "user123453".
		return "user" + System.nanoTime() % 100000 + (++users);
	}

	/** Starts the game, logs in a new account made on the server and closes the post-login notice. */
	public static String login() {
		String name = newUser();
		server().addAccount(name, "secret1");
		start();
		Host.type("et_dcl_username", name);
		Host.type("et_dcl_psw", "secret1");
		Host.click("bt_dcl_login");
		// Message 1001 marks a finished login; the line carries the user id after the code.
		awaitSeen("game: game message 1001");
		await(NoticeActivity.class);
		// The notice opens after every login and must be closed before the game is back on top.
		Host.click("iv_htwd_delete");
		return name;
	}
}
