/*
 * Smoke tests of the host game: a start opens the SDK's login screen, and a first login reports
 * game message 1001.
 */
package com.lanrinex.sgzclient;

import static org.junit.Assert.assertTrue;

import com.obrario.newsdk.activity.CommonLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startInitializesTheSdkAndOpensTheLoginScreen() {
		Play.start();
		assertTrue(Host.current() instanceof CommonLoginActivity);
	}

	@Test
	public void firstLoginSendsGameMessage1001() {
		Play.login();
		// The trailing space requires text after the code, which RoleTest reads as the user id.
		assertTrue(Play.saw("game: game message 1001 "));
	}
}
