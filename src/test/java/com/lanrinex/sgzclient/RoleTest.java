/*
 * Checks that role data passed to the game's service provider reaches the stub server. Successes
 * are counted from the SDK's success log under the MKWServiceProvider tag, not from Host lines. A
 * role is sent once per login: a second userEnterGame in the same login sends nothing. A refusal
 * after a fresh login shows the busy toast and leaves the stored role unchanged.
 */
package com.lanrinex.sgzclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.obrario.newsdk.activity.AutoOrQuickLoginActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.Host;

@RunWith(RobolectricTestRunner.class)
public class RoleTest {

	@Test
	public void enteringTheGameSendsTheRole() {
		Play.login();
		// Zone 10001 is expected to be stored with its zone name 1服 as well as its id.
		MainActivity.serviceProvider.userEnterGame(10001, "赵云", "r100", 12);
		awaitCount(1);
		Map<String, String> role = Play.server().role(userId());
		assertEquals("r100", role.get("roleId"));
		assertEquals("赵云", role.get("roleName"));
		assertEquals("12", role.get("roleLevel"));
		assertEquals("10001", role.get("zoneId"));
		assertEquals("1服", role.get("zoneName"));
	}

	@Test
	public void roleIsSentOncePerLoginAndARefusalReachesOnFailed() {
		Play.login();
		MainActivity.serviceProvider.userEnterGame(2, "s2", "r2", 1);
		awaitCount(1);
		// refused next time it is sent: not by a second call in this login, which sends nothing
		Play.server().failNext("Mber/roleinfo");
		// Same login, so nothing is sent and the failNext armed above waits for the send after the
		// next login.
		MainActivity.serviceProvider.userEnterGame(2, "s2", "r2", 2);

		MainActivity.serviceProvider.login();
		Play.await(AutoOrQuickLoginActivity.class);
		Host.click("bt_daoql");
		// Waits for a second login line, because the first login's line is still in Host.seen.
		Play.until("no second login", () -> Host.seen.stream().filter(l -> l.startsWith("game: game message 1001")).count() >= 2);
		MainActivity.serviceProvider.userEnterGame(2, "s2", "r2", 3);
		Play.awaitSeen("toast: 服务器繁忙，请稍后再试");
		// Only the first send succeeded, so the server keeps role level 1 rather than 3.
		assertEquals(1, successes());
		assertEquals("1", Play.server().role(userId()).get("roleLevel"));
	}

	private static String userId() {
		for (String line : Host.seen) {
			if (line.startsWith("game: game message 1001 ")) {
				// 24 is the length of the prefix "game: game message 1001 " including its trailing
				// space, so the rest of the line is the user id.
				return line.substring(24).trim();
			}
		}
		throw new AssertionError("no login in " + Host.seen);
	}

	private static long successes() {
		return ShadowLog.getLogsForTag("MKWServiceProvider").stream().filter(l -> l.msg.equals("角色信息接收成功！")).count();
	}

	/**
	 * Polls up to 100 times at 100 ms, about 10 s, like Play.until but counting success logs.
	 */
	private static void awaitCount(int n) {
		for (int i = 0; i < 100; i++) {
			if (successes() >= n) {
				return;
			}
			Host.pump(100);
		}
		fail("no OnSuccess in " + Host.seen);
	}
}
