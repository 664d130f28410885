/*
 * Exercises the registration screen reached from the common login form: registration by user name,
 * by phone with an SMS code, and by one-key play, plus field checks, a taken name, failing and
 * wrong codes, and the three ways back. Before each test it creates the legacy store directory,
 * and afterwards it deletes it recursively, so no legacy files carry over between tests. The
 * helpers tab (switch form), tap (wait out the click guard, then click) and expect (tap, then look
 * for a toast among the new lines only) are combined to walk through each case.
 */
package com.obrario.newsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrinex.sgzclient.Play;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.db.legacy.PrimaryLegacyPath;
import com.obrario.newsdk.util.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import stubs.Host;

@RunWith(RobolectricTestRunner.class)
public class RegistTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void legacyStore() {
		new File(PrimaryLegacyPath.PATH).mkdirs();
	}

	@After
	public void removeLegacyStore() {
		delete(new File(PrimaryLegacyPath.PATH));
	}

	/**
	 * Depth-first: listFiles returns null for a plain file or a missing path, which ends the
	 * recursion, and children go first because File.delete cannot remove a non-empty directory.
	 * Failed deletes are ignored.
	 */
	static void delete(File f) {
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			delete(children[i]);
		f.delete();
	}

	static String newPhone() {
		// Same clock scheme as the login tests, with a "139" prefix, giving an 11-digit number.
		return String.format("139%08d", (System.nanoTime() / 1000) % 100000000);
	}

	private static void openRegist() {
		Play.start();
		Host.click("bt_dcl_regist");
		Play.await(RegistActivity.class);
	}

	/**
	 * Index 0 is the phone form and index 1 is the user-name form, as the fields the tests type
	 * into after each switch show.
	 */
	private static void tab(int which) {
		((RadioGroup) Host.view("rg_dr")).getChildAt(which).performClick();
		Host.pump(100);
	}

	/** Clicks a view guarded against fast clicks (500 ms). */
	private static void tap(String name) {
		Host.pump(500);
		Host.click(name);
	}

	private static void expect(String name, String toast) {
		// Only lines recorded after this click count, so a matching toast from an earlier step
		// cannot satisfy the check.
		int n = Host.seen.size();
		tap(name);
		assertTrue(toast + " in " + Host.seen, Host.seen.subList(n, Host.seen.size()).contains("toast: " + toast));
	}

	private static int count(String line) {
		return Collections.frequency(Host.seen, line);
	}

	private static void awaitCount(String line, int n) {
		// Waits for at least n lines, then requires exactly n, so a duplicate toast also fails.
		Play.until("fewer than " + n + " " + line, () -> count(line) >= n);
		assertEquals(Host.seen.toString(), n, count(line));
	}

	private static String text(String name) {
		return ((TextView) Host.view(name)).getText().toString();
	}

	@Test
	public void registerByUserNameLogsIn() {
		openRegist();
		tab(1);
		String name = Play.newUser();
		Host.type("et_dr_username", name);
		Host.type("et_dr_psw", "secret12");
		tap("bt_dr_enter_game");
		Play.awaitSeen("game: game message 1001");
		assertTrue(Play.saw("closed: RegistActivity"));
		assertEquals(name, UserPrefs.getString(app, "username"));
		// The password is kept in the local user table as well as on the server side.
		assertEquals("secret12", new UserDao(app).getUserByName(name).getPassword());
	}

	@Test
	public void registerByPhoneLogsIn() {
		String phone = newPhone();
		openRegist();
		Host.type("et_dr_phone", phone);
		tap("tv_dr_get_prac");
		Play.awaitSeen("toast: 获取验证码成功");
		// After a code is sent, the button shows a countdown suffix and stops taking clicks.
		assertTrue(text("tv_dr_get_prac").endsWith("秒后重新发送"));
		assertFalse(Host.view("tv_dr_get_prac").isClickable());
		Host.type("et_dr_authcode", Play.server().smsCode(phone));
		tap("bt_dr_enter_game");
		Play.awaitSeen("game: game message 1001");
		assertTrue(Play.saw("toast: 手机号注册成功"));
		assertEquals(phone, UserPrefs.getString(app, "mobile"));
		String name = UserPrefs.getString(app, "username");
		// Phone registration picks the password itself, so the test only checks that the saved
		// user and the table agree.
		assertEquals(UserPrefs.getUser(app).getPassword(), new UserDao(app).getUserByName(name).getPassword());
	}

	@Test
	public void oneKeyPlayRegistersARandomAccount() {
		openRegist();
		tap("tv_dr_one_key_play");
		Play.awaitSeen("game: game message 1001");
		// Generated names are "U", then 9 or 10 digits, then a lowercase letter from a to y.
		assertTrue(UserPrefs.getString(app, "username").matches("U\\d{9,10}[a-y]"));
	}

	@Test
	public void fieldChecksStopBeforeTheServer() {
		openRegist();
		tab(1);
		String name = text("et_dr_username");
		// The user-name form opens pre-filled with a random "kw" name and a 6- or 7-digit
		// password.
		assertTrue(name.matches("kw\\d{9,10}") && text("et_dr_psw").matches("\\d{6,7}"));
		// Five refreshes each produce a new name. The sixth, made through expect, is refused and
		// leaves the name unchanged.
		for (int i = 0; i < 5; i++) {
			Host.click("tv_dr_random_account");
			assertFalse(name.equals(text("et_dr_username")));
			name = text("et_dr_username");
		}
		expect("tv_dr_random_account", "刷新次数过多！");
		assertEquals(name, text("et_dr_username"));
		// Rows are name, password and expected toast. The name-failing rows pair with "x", which
		// would fail the password check too, so each expected name toast shows that the name is
		// checked first.
		String[][] account = { { "", "x" , "用户名不能为空！" }, { "abcd", "x", "用户名为5~20位字符！" },
				{ "abcdefghijklmnopqrstu", "x", "用户名为5~20位字符！" }, { "123456", "x", "用户名不能为纯数字！" },
				{ "abc12", "", "密码不能为空！" }, { "abc12", "12345", "密码为6~20位字符！" },
				{ "abc12", "123456789012345678901", "密码为6~20位字符！" } };
		for (String[] c : account) {
			Host.type("et_dr_username", c[0]);
			Host.type("et_dr_psw", c[1]);
			expect("bt_dr_enter_game", c[2]);
		}
		tab(0);
		// "12345678901" fails the format check, while "13912345678" passes it so that the code
		// checks can be reached.
		String[][] phone = { { "", "", "手机号不能为空！" }, { "12345678901", "", "请输入正确的手机号！" },
				{ "13912345678", "", "验证码不能为空！" }, { "13912345678", "12345", "请输入6位验证码!" } };
		for (String[] c : phone) {
			Host.type("et_dr_phone", c[0]);
			Host.type("et_dr_authcode", c[1]);
			expect("bt_dr_enter_game", c[2]);
		}
		// A 10-digit number is refused by the send-code button, which then stays clickable because
		// no countdown started.
		Host.type("et_dr_phone", "1391234567");
		expect("tv_dr_get_prac", "请输入正确的手机号！");
		assertTrue(Host.view("tv_dr_get_prac").isClickable());
		// None of the invalid cases above started a registration or showed a hint dialog.
		assertFalse(Play.saw("dialog: ProgressDialog 注册中") || Play.saw("dialog: HintDialog"));
	}

	@Test
	public void takenNameFailsWithHintOnFirstAndFourth() {
		String name = Play.newUser();
		Play.server().addAccount(name, "secret1");
		openRegist();
		tab(1);
		Host.type("et_dr_username", name);
		Host.type("et_dr_psw", "secret12");
		// Each of the four attempts gives the taken-name toast, but the hint dialog appears only
		// on the first and fourth: the count is 1 after attempts 1 to 3 and 2 after attempt 4.
		for (int i = 1; i <= 4; i++) {
			tap("bt_dr_enter_game");
			awaitCount("toast: 该用户名已被注册", i);
			assertEquals(i < 4 ? 1 : 2, count("dialog: HintDialog"));
		}
		assertTrue(Host.current() instanceof RegistActivity);
	}

	@Test
	public void failedCodeRequestAndWrongCode() {
		String phone = newPhone();
		openRegist();
		Host.type("et_dr_phone", phone);
		// Makes the next send-message request fail.
		Play.server().failNext("mobile_sendMsg");
		tap("tv_dr_get_prac");
		Play.awaitSeen("toast: 服务器繁忙，请稍后再试");
		// After the failure, waiting 1.1 s lets the button reset its label and become clickable
		// again.
		Host.pump(1100);
		assertEquals("重新获取", text("tv_dr_get_prac"));
		assertTrue(Host.view("tv_dr_get_prac").isClickable());
		tap("tv_dr_get_prac");
		Play.awaitSeen("toast: 获取验证码成功");
		String code = Play.server().smsCode(phone);
		// Picks a code guaranteed to differ from the one the server sent.
		Host.type("et_dr_authcode", "000000".equals(code) ? "111111" : "000000");
		tap("bt_dr_enter_game");
		Play.awaitSeen("toast: 验证码错误");
		assertTrue(Play.saw("dialog: HintDialog"));
		assertTrue(Host.current() instanceof RegistActivity);
		assertFalse(Play.saw("game: "));
	}

	@Test
	public void backAndCloseReturnToLogin() {
		openRegist();
		Host.click("tv_dr_back_login");
		Play.await(CommonLoginActivity.class);
		Host.click("bt_dcl_regist");
		Play.await(RegistActivity.class);
		Host.click("iv_hlwd_delete");
		Play.await(CommonLoginActivity.class);
		Host.click("bt_dcl_regist");
		// The third way back is the back key, pressed on whatever screen is current after the
		// register click.
		Host.current().onBackPressed();
		Host.pump(300);
		Play.await(CommonLoginActivity.class);
		// One close for each of the three exits.
		assertEquals(3, count("closed: RegistActivity"));
	}
}
