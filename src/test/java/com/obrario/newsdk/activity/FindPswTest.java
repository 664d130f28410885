/*
 * Tests the find-password screen reached from the login screen. One test registers a phone
 * account, resets its password with an SMS code from the stub server and logs in with the new
 * password. The other walks the submit checks field by field, then an unbound phone. Each test
 * creates the legacy store directory before running and deletes it afterwards with RegistTest's
 * helper.
 */
package com.obrario.newsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.lanrinex.sgzclient.MainActivity;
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
public class FindPswTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void legacyStore() {
		new File(PrimaryLegacyPath.PATH).mkdirs();
	}

	@After
	public void removeLegacyStore() {
		RegistTest.delete(new File(PrimaryLegacyPath.PATH));
	}

	private static String text(String name) {
		return ((TextView) Host.view(name)).getText().toString();
	}

	private static void expect(String name, String toast) {
		// Only toasts recorded after this click count, so an earlier identical toast can't satisfy
		// the check.
		int n = Host.seen.size();
		Host.click(name);
		assertTrue(toast + " in " + Host.seen, Host.seen.subList(n, Host.seen.size()).contains("toast: " + toast));
	}

	@Test
	public void resetPasswordThenLogIn() {
		String phone = RegistTest.newPhone();
		Play.start();
		Host.click("bt_dcl_regist");
		Play.await(RegistActivity.class);
		Host.type("et_dr_phone", phone);
		Host.pump(500);
		Host.click("tv_dr_get_prac");
		Play.awaitSeen("toast: 获取验证码成功");
		// The server stub gives back the code it sent to this phone.
		Host.type("et_dr_authcode", Play.server().smsCode(phone));
		Host.pump(500);
		Host.click("bt_dr_enter_game");
		Play.awaitSeen("game: game message 1001");
		String name = UserPrefs.getString(app, "username");

		// Relaunching offers quick login for the saved account; changing account leads to the full
		// login screen.
		Host.launch(MainActivity.class);
		Play.await(AutoOrQuickLoginActivity.class);
		Host.click("tv_daoql_change_account");
		Play.await(CommonLoginActivity.class);
		Host.click("tv_dcl_forget_psw");
		Play.await(FindPswActivity.class);
		Host.type("et_dfp_bind_phone", phone);
		Host.click("tv_dfp_get_auth_code");
		Play.awaitSeen("toast: 获取验证码成功");
		Host.type("et_dfp_auth_code", Play.server().smsCode(phone));
		Host.type("et_dfp_new_psw", "newpass9");
		Host.click("bt_dfp_submit");
		Play.awaitSeen("closed: FindPswActivity");
		assertTrue(Play.saw("toast: 成功找回密码!"));
		Play.await(CommonLoginActivity.class);
		// After the reset the login screen fills in the user name but leaves the password empty,
		// while both the saved user and the UserDao row hold the new password.
		assertEquals(name, text("et_dcl_username"));
		assertEquals("", text("et_dcl_psw"));
		assertEquals("newpass9", UserPrefs.getUser(app).getPassword());
		assertEquals("newpass9", new UserDao(app).getUserByName(name).getPassword());
		Host.type("et_dcl_psw", "newpass9");
		Host.pump(500);
		Host.click("bt_dcl_login");
		Play.awaitSeen("game: game message 1001");
	}

	@Test
	public void fieldChecksAndUnboundPhone() {
		Play.start();
		Host.click("tv_dcl_forget_psw");
		Play.await(FindPswActivity.class);
		Host.type("et_dfp_bind_phone", "");
		expect("tv_dfp_get_auth_code", "请输入绑定手机号！");
		// Ten digits, so the code request is refused as a wrong number.
		Host.type("et_dfp_bind_phone", "1391234567");
		expect("tv_dfp_get_auth_code", "请输入正确的手机号！");
		String phone = RegistTest.newPhone();
		// Rows are phone, code, new password and expected toast, each fixing one more field:
		// phone, code, a 6-digit code, then a password of 6 to 20 characters (abc12 has 5, the
		// last one 21).
		String[][] cases = { { "", "", "", "请输入绑定手机号!" }, { "12345678901", "", "", "请输入正确的手机号!" },
				{ phone, "", "", "请输入验证码!" }, { phone, "12345", "", "请输入6位验证码!" },
				{ phone, "123456", "", "新密码不能为空!" }, { phone, "123456", "abc12", "新密码为6~20个字符!" },
				{ phone, "123456", "abcdefghij0123456789x", "新密码为6~20个字符!" } };
		for (String[] c : cases) {
			Host.type("et_dfp_bind_phone", c[0]);
			Host.type("et_dfp_auth_code", c[1]);
			Host.type("et_dfp_new_psw", c[2]);
			expect("bt_dfp_submit", c[3]);
		}
		// Every field is now valid, but the phone is new, so submit reports it is not bound.
		Host.type("et_dfp_new_psw", "abc123");
		Host.click("bt_dfp_submit");
		Play.awaitSeen("toast: 该手机号未绑定账号");
		Host.click("tv_dfp_get_auth_code");
		// Asking for a code for the same phone gives the toast a second time, and exactly twice in
		// all.
		Play.until("no second toast", () -> Collections.frequency(Host.seen, "toast: 该手机号未绑定账号") >= 2);
		assertEquals(2, Collections.frequency(Host.seen, "toast: 该手机号未绑定账号"));
		assertEquals("重新获取", text("tv_dfp_get_auth_code"));
		assertTrue(Host.current() instanceof FindPswActivity);
		Host.click("iv_htwb_back");
		Play.await(CommonLoginActivity.class);
		// Back returns to an empty login screen, as this test saved no account.
		assertEquals("", text("et_dcl_username"));
	}
}
