/*
 * Drives the SDK's login screens under Robolectric, using Host to type, click, pump and launch and
 * Play's fake server and wait helpers, then asserts on the lines Host records (toasts, dialogs,
 * screens, game messages) and on UserPrefs. The tests share three helpers: tryLogin fills and
 * submits the common login form, passTime advances the main looper in small steps so delayed tasks
 * fire, and restart relaunches MainActivity to reach the quick-login screen. Tests that call
 * restart first call Play.login, which leaves a saved user in UserPrefs.
 */
package com.obrario.newsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.lanrinex.sgzclient.MainActivity;
import com.lanrinex.sgzclient.Play;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.Host;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Application context used only for reading and writing UserPrefs.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** Clicks login after the fast-click guard (500 ms) has passed. */
	private static void tryLogin(String name, String psw) {
		Host.type("et_dcl_username", name);
		Host.type("et_dcl_psw", psw);
		// The field-check test calls this several times in a row, so each click needs the guard
		// window to have lapsed since the previous one.
		Host.pump(500);
		Host.click("bt_dcl_login");
	}

	/** Lets the looper's delayed tasks (4 s notice, 1 s countdown ticks) come due until done. */
	private static void passTime(BooleanSupplier done) {
		// At most 60 rounds of 250 ms looper time (about 15 s in all) plus a 100 ms pump each. It
		// returns quietly when the limit is reached, so every caller follows with an await or
		// assertion that reports the timeout.
		for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Host.pump(100);
		}
	}

	private static void awaitNotice() {
		// passTime returns as soon as the notice screen is current, and Play.await then fails the
		// test if it never came.
		passTime(() -> Host.current() instanceof NoticeActivity);
		Play.await(NoticeActivity.class);
	}

	/** Starts the game again with the saved user. */
	private static void restart() {
		Host.launch(MainActivity.class);
		// With a saved user, MainActivity opens the quick-login screen instead of the common login
		// form.
		Play.await(AutoOrQuickLoginActivity.class);
	}

	@Test
	public void fieldChecksStopTheLoginBeforeTheServer() {
		Play.start();
		// Each row is user name, password and the expected toast. The rows cover an empty name,
		// names of 4 and 21 characters, an empty password, and passwords of 5 and 21 characters,
		// while the valid partner values ("abcde", "secret1") stay fixed.
		String[][] cases = { { "", "secret1", "\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff01" },
				{ "abcd", "secret1", "\u8d26\u53f7\u4e3a5~20\u4f4d\u5b57\u7b26\uff01" },
				{ "abcdefghijklmnopqrstu", "secret1", "\u8d26\u53f7\u4e3a5~20\u4f4d\u5b57\u7b26\uff01" },
				{ "abcde", "", "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01" },
				{ "abcde", "12345", "\u5bc6\u7801\u4e3a6~20\u4f4d\u5b57\u7b26\uff01" },
				{ "abcde", "123456789012345678901", "\u5bc6\u7801\u4e3a6~20\u4f4d\u5b57\u7b26\uff01" } };
		for (String[] c : cases) {
			// Clearing per case keeps the failure message down to the lines this case produced.
			Host.seen.clear();
			tryLogin(c[0], c[1]);
			assertTrue(c[0] + "/" + c[1] + " " + Host.seen, Play.saw("toast: " + c[2]));
		}
		assertTrue(Host.current() instanceof CommonLoginActivity);
		// No progress dialog means no case got as far as a server request.
		assertFalse(Play.saw("dialog: ProgressDialog"));
	}

	@Test
	public void refusedPasswordShowsTheErrorDialogAndStaysOnTheLoginScreen() {
		String name = Play.newUser();
		// The account exists with a different password, so the server itself must refuse
		// "wrong12".
		Play.server().addAccount(name, "secret1");
		Play.start();
		tryLogin(name, "wrong12");
		Play.awaitSeen("dialog: AlertDialog \u5bc6\u7801\u9519\u8bef");
		assertTrue(Host.current() instanceof CommonLoginActivity);
		assertFalse(Play.saw("game:"));
		// A refused login must not save a user.
		assertNull(UserPrefs.getUser(app));
	}

	@Test
	public void quickLoginEntersTheGameAndKeepsTheAutoLoginChoice() {
		String name = Play.login();
		assertEquals(name, UserPrefs.getUser(app).getUsername());
		assertEquals("secret1", UserPrefs.getUser(app).getPassword());
		// getUser returns the plain password while the raw stored value differs from it.
		assertNotEquals("secret1", UserPrefs.getString(app, "password")); // kept encrypted
		restart();
		assertEquals("\u5df2\u767b\u5f55:" + name, ((TextView) Host.view("tv_daoql_account")).getText().toString());
		// Ticking the box turns auto-login on at once, before the login button is pressed.
		Host.click("cb_daoql");
		assertTrue(UserPrefs.isAutoLogin(app));
		Host.click("bt_daoql");
		Play.awaitSeen("game: game message 1001 ");
		assertTrue(Play.saw("closed: AutoOrQuickLoginActivity"));
		// The welcome message is the most recent popup window; its user-name view is found through
		// the SDK's resource-id lookup.
		TextView welcome = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(ResourceIds.getViewId("tv_wb_username"));
		assertEquals("欢迎回来，用户" + name, welcome.getText().toString());
	}

	@Test
	public void autoLoginCountsDownThenLogsIn() {
		Play.login();
		UserPrefs.setAutoLogin(app, true);
		restart();
		// Read straight after restart, before any countdown tick has run, so the label still shows
		// the starting count.
		assertEquals("\u5207\u6362\u8d26\u53f7(\u5269\u4f593s)", ((TextView) Host.view("bt_daoql")).getText().toString());
		// Lets the 1 s ticks come due until the countdown ends and the login reports success.
		passTime(() -> Play.saw("game: game message 1001 "));
		Play.awaitSeen("game: game message 1001 ");
		assertTrue(Play.saw("closed: AutoOrQuickLoginActivity"));
	}

	@Test
	public void autoLoginFailureAndSwitchAccountLeadToTheLoginScreen() {
		Play.login();
		UserPrefs.setAutoLogin(app, true);
		restart();
		// The next login request fails, so when the countdown runs out the SDK falls back to the
		// common login screen.
		Play.server().failNext("Mber/login");
		passTime(() -> Host.current() instanceof CommonLoginActivity);
		Play.await(CommonLoginActivity.class);
		assertFalse(Play.saw("game:"));
		Host.launch(MainActivity.class);
		Play.await(AutoOrQuickLoginActivity.class);
		// Pressed during the countdown, this button switches account instead of logging in.
		Host.click("bt_daoql");
		Play.await(CommonLoginActivity.class);
		// Four seconds of looper time, enough for the notice delay and several ticks, check that
		// no leftover timer logs in afterwards.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Host.pump(1000);
		assertTrue(Host.current() instanceof CommonLoginActivity);
		assertFalse(Play.saw("game:"));
	}

	@Test
	public void bindPhonePromptComesWhenTheLoginCountReachesThree() {
		Play.login();
		// Play.login was login 1, and this loop performs logins 2 and 3. The check at the top of
		// each pass proves the prompt did not follow logins 1 or 2.
		for (int login = 2; login <= 3; login++) {
			assertFalse(Play.saw("screen: SmallBindPhoneActivity"));
			Host.launch(MainActivity.class);
			Play.await(AutoOrQuickLoginActivity.class);
			Host.click("bt_daoql");
			awaitNotice();
			Host.click("iv_htwd_delete");
		}
		Play.await(SmallBindPhoneActivity.class);
		// A "137" prefix plus 8 digits taken from the microsecond clock keeps numbers unique
		// across runs; for example, a remainder of 42 gives "13700000042".
		String phone = String.format("137%08d", System.nanoTime() / 1000 % 100000000);
		Host.type("et_dbp_phone_number", phone);
		Host.click("tv_dbp_get_auth_code");
		// The fake server records the code asynchronously, so the test polls until it appears.
		Play.until("no code", () -> Play.server().smsCode(phone) != null);
		Host.type("et_dbp_auth_code", Play.server().smsCode(phone));
		Host.click("bt_dbp_submit");
		Play.awaitSeen("closed: SmallBindPhoneActivity");
		assertEquals(phone, UserPrefs.getString(app, "mobile"));
	}

	@Test
	public void logoutSendsGameMessage1002() {
		Play.login();
		// Calls logout on the provider directly, with no screen involved.
		MainActivity.serviceProvider.logout();
		Host.pump(100);
		assertTrue(Play.saw("game: game message 1002"));
	}
}
