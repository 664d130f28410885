/*
 * Covers the update offer made at start-up, the download screen, the once-a-day background
 * download of a companion package, and the package-change receiver. Every test starts from
 * Host.newProcess with the update file removed, and the After hook clears the server's offer and
 * cold-starts again so later tests see no update. startWithUpdate makes the server offer version
 * 9.9.9 (at an optional URL, optionally forced) and launches MainActivity until the offer dialog
 * shows; update accepts the offer and waits for the download screen. Lines starting "outside app:"
 * record intents that leave the app.
 */
package com.obrario.newsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanrinex.sgzclient.MainActivity;
import com.lanrinex.sgzclient.Play;
import com.obrario.newsdk.config.PathConfig;
import com.obrario.newsdk.receiver.AppChangeReciver;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.Host;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * Base of the fake server's file area; the too-small download is served from here.
	 */
	private static final String FILES = "http://api.game-sdk.example/files/";
	/**
	 * State text the download screen shows when the downloaded file is unusable.
	 */
	private static final String MSG = "升级地址异常，请去Acme官网下载！";
	/**
	 * Location the update is downloaded to and installed from.
	 */
	private final File apk = new File(PathConfig.GAME_DIR, "YOUR_GAME_ID.apk");

	/** A new process: a fresh SDK singleton, xUtils on this test's application, no update file left. */
	@Before
	public void coldStart() {
		Host.newProcess();
		apk.delete();
	}

	/** Later tests get a server without an update and an SDK that never saw one. */
	@After
	public void noUpdate() {
		Play.server().setUpdate(null, null, false);
		// Reuses the Before steps so the next test begins with a fresh SDK.
		coldStart();
	}

	private static AlertDialog startWithUpdate(String url, boolean forced) throws Exception {
		Play.server().setUpdate("9.9.9", url, forced);
		Host.launch(MainActivity.class);
		Play.awaitSeen("dialog: AlertDialog 发现新版本 9.9.9");
		// Returned so tests can press its buttons.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void update(AlertDialog d) {
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Play.awaitSeen("screen: GameUpdateDownloadingActivity");
	}

	private static String text(String view) {
		return ((TextView) Host.view(view)).getText().toString();
	}

	private static void awaitText(String view, String text) {
		Play.until("no " + text, () -> text.equals(text(view)));
		assertEquals(text, text(view));
	}

	@Test
	public void updateOfferedAtInitIsDownloadedAndHandedToTheInstaller() throws Exception {
		// A null URL makes the server offer its default update file.
		update(startWithUpdate(null, false));
		Play.awaitSeen("outside app: android.intent.action.VIEW file://" + apk);
		Play.awaitSeen("closed: GameUpdateDownloadingActivity");
		// The file must be exactly 1536 KiB, that is 1,572,864 bytes.
		assertEquals(1536 * 1024, apk.length());
	}

	@Test
	public void forcedUpdateHasNoWayPastLaterGoesOnToLogin() throws Exception {
		AlertDialog forced = startWithUpdate(null, true);
		// A forced offer hides the button that would skip the update.
		assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		forced.onBackPressed();
		Host.pump(1000);
		// The back key leaves the forced dialog open and login never starts.
		assertTrue(forced.isShowing());
		assertFalse(Play.saw("screen: CommonLoginActivity"));

		// Second half: in a fresh process, declining a non-forced offer continues to the login
		// screen.
		coldStart();
		startWithUpdate(null, false).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Play.await(CommonLoginActivity.class);
	}

	@Test
	public void smallFileIsDeletedRedownloadRetriesAndAnEarlierFileIsInstalled() throws Exception {
		update(startWithUpdate(FILES + "small.apk", false));
		awaitText("tv_dd_state", MSG);
		// The undersized download is deleted, the error text is shown and a redownload button
		// appears.
		assertFalse(apk.exists());
		assertEquals(View.VISIBLE, Host.view("bt_dd_redownload").getVisibility());
		Host.current().onBackPressed();
		Host.pump(300);
		// Back does not leave the download screen while it is in this state.
		assertTrue(Host.current() instanceof GameUpdateDownloadingActivity);

		Dialog first = ShadowDialog.getLatestDialog();
		Host.click("bt_dd_redownload");
		Dialog loading = ShadowDialog.getLatestDialog();
		// Redownloading opens a new loading dialog, not the earlier one.
		assertNotSame(first, loading);
		Play.until("loading still shown", () -> !loading.isShowing());
		assertFalse(loading.isShowing());
		// The retry ends in the same state, with the error text shown and no file kept.
		assertEquals(MSG, text("tv_dd_state"));
		assertFalse(apk.exists());
		assertTrue(Host.current() instanceof GameUpdateDownloadingActivity);

		coldStart();
		apk.getParentFile().mkdirs();
		// A 100-byte file is already present before the offer is accepted.
		Files.write(apk.toPath(), new byte[100]);
		update(startWithUpdate(null, false));
		// With a file already on disk, the screen offers to install at once instead of
		// downloading.
		assertEquals("安装", text("bt_dd_redownload"));
		assertEquals("下载完成", text("tv_dd_progress"));
		Host.click("bt_dd_redownload");
		Play.awaitSeen("outside app: android.intent.action.VIEW file://" + apk);
		Play.awaitSeen("closed: GameUpdateDownloadingActivity");
	}

	/** Starts again, logs the saved account in and lets 16 s pass. */
	private static void relogin() {
		Host.launch(MainActivity.class);
		Play.await(AutoOrQuickLoginActivity.class);
		Host.click("bt_daoql");
		Play.awaitSeen("game: game message 1001");
		// Sixteen seconds of looper time let the delayed background download come due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		Host.pump(1000);
	}

	@Test
	public void companionIsDownloadedInTheBackgroundOnceADayUnlessInstalled() throws Exception {
		Play.login();
		assertFalse(Play.saw("outside app"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		Host.pump(100);
		Play.awaitSeen("outside app: android.intent.action.VIEW file://" + PathConfig.GAME_DIR + "/companion.apk");
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("loginment", Context.MODE_PRIVATE);
		// The download date is stored in the "loginment" preferences as today's yyyy-MM-dd.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs.getString("backDownDate", null));

		coldStart();
		relogin();
		// A second start on the same day downloads nothing.
		assertFalse(Play.saw("outside app"));

		// With the date rolled back, the date alone would allow a download. Installing the
		// companion's package must then be what stops it.
		prefs.edit().putString("backDownDate", "2000-01-01").commit();
		Play.install("com.tiegu.shouchong9665", "游戏中心");
		coldStart();
		relogin();
		assertFalse(Play.saw("outside app"));
	}


	private static void broadcast(String action, String pkg) {
		Application app = RuntimeEnvironment.getApplication();
		// The explicit component delivers the broadcast only to the receiver, and the "package:"
		// URI carries the package name.
		app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).setComponent(new ComponentName(app, AppChangeReciver.class)));
		Host.pump(100);
	}

	@Test
	public void receiverRecordsAnInstalledPackageAndItsAppName() {
		Play.start();
		Play.install("com.example.xiyou", "西游降魔");
		broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.xiyou");
		assertEquals("com.example.xiyou", AppChangeReciver.installedPackage);
		assertEquals("西游降魔", AppChangeReciver.installedAppName);
		// a package it can't look up, and a removal, leave the pair as it was
		broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.gone");
		broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.xiyou");
		assertEquals("com.example.xiyou", AppChangeReciver.installedPackage);
		assertEquals("西游降魔", AppChangeReciver.installedAppName);
	}
}
