/*
 * Robolectric tests of SDK start-up as the host game sees it: each launches MainActivity through
 * Host, then waits with Play for lines Host records, such as dialogs, toasts, screens and closed
 * activities. Lost network, a failing init or config request and missing manifest meta-data must
 * each stop before the login screen, while a retry with the network back must reach it. The exit
 * test checks that cancel leaves the game running and exit closes MainActivity and stops the
 * download service.
 */
package com.lanrinex.sgzclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.obrario.newsdk.activity.CommonLoginActivity;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.service.KWSdkDownloadService;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.widget.ExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.Host;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

	/** A new process: the SDK singleton and its static failure flag start afresh, as on a real start. */
	@Test
	public void noNetworkShowsTheDialogAndRetryInitializes() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the connected network info so it can be put back before the retry.
		NetworkInfo up = cm.getActiveNetworkInfo();
		// Reports a disconnected Wi-Fi network, so the SDK's connectivity check fails before any
		// request is made.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		Host.launch(MainActivity.class);
		Play.awaitSeen("dialog: AlertDialog 网络连接失败，请检查网络后重试！");
		// Init must stop at the dialog, so the login screen must not have opened.
		assertFalse(Play.saw("screen: CommonLoginActivity"));

		// The network comes back first, so the retry from the positive button passes the check and
		// goes on to the login screen.
		shadowOf(cm).setActiveNetworkInfo(up);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Play.await(CommonLoginActivity.class);
	}

	@Test
	public void initFailuresReachOnFailedAndItsToast() {
		// the init request fails (the server answers 503)
		Play.server().breakNext("Other/init");
		// breakNext spoils only the next Other/init reply, so this launch's init is reported as
		// failed.
		MainActivity main = Host.launch(MainActivity.class);
		Play.awaitSeen("toast: 初始化失败！");
		// One failed init is expected to give both the init-failure toast and the network-error
		// toast.
		assertTrue(ShadowToast.showedToast("网络异常，请检查网络连接并退出重试！！！"));
		assertFalse(Play.saw("screen: CommonLoginActivity"));
		// a login asked of the SDK after the failed init only shows its message
		KWSdk.getInstance().judgeToLogin(main, null);
		Play.awaitSeen("toast: 游戏sdk初始化失败，请检查网络连接并退出重试！！！");
		assertFalse(Play.saw("screen: CommonLoginActivity"));
		// a retry whose config request then fails is reported again
		Play.server().breakNext("Other/kefu");
		// Relaunching runs init again; breaking Other/kefu makes it fail at the config request
		// instead of the init request.
		Host.launch(MainActivity.class);
		Play.awaitSeen("toast: 初始化失败！");
		assertFalse(Play.saw("screen: CommonLoginActivity"));

		// the init reply (dabao_status 0) sends init to the manifest, which lacks the meta-data
		Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
		// Removes all three keys from Robolectric's live package info, so the next init finds none
		// of them and its toast names KUWIWAN_CHANNEL.
		meta.remove("KUWIWAN_CHANNEL");
		meta.remove("KUWIWAN_APPKEY");
		meta.remove("KUWIWAN_VERSION");
		Host.launch(MainActivity.class);
		Play.awaitSeen("toast: 初始化失败！");
		assertTrue(ShadowToast.showedToast("未获取到配置参数：KUWIWAN_CHANNEL"));
		assertFalse(Play.saw("screen: CommonLoginActivity"));
	}

	@Test
	public void exitDialogCancelKeepsTheGameAndExitDestroysTheSdk() {
		// Logs a new user in, leaving MainActivity on top with the SDK initialised.
		Play.login();
		MainActivity main = (MainActivity) Host.current();
		// Back on the game screen is expected to open ExitDialog rather than finish the activity.
		main.onBackPressed();
		Play.awaitSeen("dialog: ExitDialog");
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof ExitDialog);
		TextView content = exit.findViewById(ResourceIds.getViewId("tv_wed_content"));
		assertEquals("更多精彩游戏，尽在游戏中心", content.getText().toString());

		exit.findViewById(ResourceIds.getViewId("bt_wed_cancel")).performClick();
		// Lets the dismissal run before checking that the dialog is gone and the game is still
		// alive.
		Host.pump(300);
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());
		assertFalse(Play.saw("closed: MainActivity"));

		main.onBackPressed();
		// A second back press shows the same dialog instance again, so exit is clicked on the
		// object already held.
		assertTrue(exit.isShowing());
		exit.findViewById(ResourceIds.getViewId("bt_wed_exit")).performClick();
		Play.awaitSeen("closed: MainActivity");
		// Exit must also stop KWSdkDownloadService; Robolectric records stopped services, and the
		// next one is expected to be it.
		assertEquals(KWSdkDownloadService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}
}
