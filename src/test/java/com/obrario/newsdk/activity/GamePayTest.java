/*
 * Tests the pay screen that the game's recharge call opens, with PayTask and IpaynowPlugin told in
 * advance what their next payment returns. The pay ways are radio buttons 0 to 2, with 1 for
 * WeChat and 2 for UnionPay. payAndAwait counts Host's lines before clicking, so only lines from
 * that payment count. The @After method turns all pay ways back on after each test, because one
 * test switches two of them off on the server.
 */
package com.obrario.newsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.lanrinex.sgzclient.MainActivity;
import com.lanrinex.sgzclient.Play;
import com.obrario.newsdk.interf.KWSdkGamePayCallback;
import com.obrario.newsdk.out.KWSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.Host;

@RunWith(RobolectricTestRunner.class)
public class GamePayTest {

	/** Asks the game's provider for a recharge of rmb yuan and waits for the pay screen. */
	private static GamePayActivity recharge(int rmb) {
		// recharge(30) passes 30, 30, 300 and order T30.
		MainActivity.serviceProvider.recharge(rmb, rmb, rmb * 10, "T" + rmb, "r1", "", "s1", "");
		return Play.await(GamePayActivity.class);
	}

	private static String payButton() {
		return ((TextView) Host.view("bt_acpw_pay_now")).getText().toString();
	}

	private static void choose(int way) {
		RadioGroup group = Host.view("rg_acpw_choose_pay_way");
		group.getChildAt(way).performClick();
		// Pumps so the chosen way takes effect before paying.
		Host.pump(600);
	}

	/** Clicks pay and waits for a line that was not shown before. */
	private static void payAndAwait(String prefix) {
		int before = Host.seen.size();
		Host.click("bt_acpw_pay_now");
		Play.until("never saw " + prefix, () -> sawSince(before, prefix));
		assertTrue("never saw " + prefix + " in " + Host.seen, sawSince(before, prefix));
		Host.pump(600);
	}

	private static boolean sawSince(int from, String prefix) {
		return Host.seen.subList(from, Host.seen.size()).stream().anyMatch(l -> l.startsWith(prefix));
	}

	@Test
	public void rechargePaidFromVoucherBalanceReportsSuccess() {
		String user = Play.login();
		// A credit of 30 covers the 30 yuan order, so the button offers confirm purchase instead
		// of an outside payment.
		Play.server().credit(user, 0, 30);
		recharge(30);
		assertEquals("确认购买", payButton());
		Host.click("bt_acpw_pay_now");
		Play.awaitSeen("toast: 支付成功！");
		Play.awaitSeen("dialog: AlertDialog 支付成功！");
	}

	@Test
	public void alipayUnpaidOffersExitAndPaidReportsSuccess() {
		Play.login();
		recharge(30);
		assertEquals("立即支付（30元）", payButton());
		// The first Alipay attempt is not paid: the screen asks whether to give up and shows no
		// pay toast.
		payAndAwait("dialog: AlertDialog 确定要放弃本次支付吗？");
		assertFalse(Play.saw("toast: 支付"));
		// Status 9000 makes the next Alipay attempt succeed, which closes the pay screen with the
		// success toast.
		PayTask.setNextResultStatus("9000");
		payAndAwait("closed: GamePayActivity");
		assertTrue(Play.saw("toast: 支付成功！"));
	}

	@Test
	public void ipayNowPaysByUnionPayAndWeChatOnceInstalled() {
		Play.login();
		recharge(30);
		choose(2);
		// Response 03 fails the UnionPay payment, and its error message is toasted as well.
		IpaynowPlugin.setNextResponse("03", "E01", "银行卡余额不足");
		payAndAwait("toast: 支付失败！");
		assertTrue(ShadowToast.showedToast("银行卡余额不足"));
		choose(1);
		// WeChat without the app only toasts; after installing it, the next attempt pays.
		payAndAwait("toast: 微信未安装！");
		Play.install("com.tencent.mm", "微信");
		IpaynowPlugin.setNextResponse("00", "", "");
		payAndAwait("closed: GamePayActivity");
		assertTrue(Play.saw("toast: 支付成功！"));
	}

	@Test
	public void payWaysFollowTheServersSwitches() {
		// Only WeChat is switched on, so the other two buttons are hidden and WeChat starts
		// checked.
		Play.server().setPayWays(false, true, false);
		Play.login();
		recharge(30);
		RadioGroup group = Host.view("rg_acpw_choose_pay_way");
		int[] shown = { View.GONE, View.VISIBLE, View.GONE };
		for (int i = 0; i < 3; i++) {
			assertEquals(shown[i], group.getChildAt(i).getVisibility());
		}
		assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
		payAndAwait("toast: 微信未安装！");
	}

	@After
	public void allWays() {
		// Restores all three pay ways so one test's switches don't carry over.
		Play.server().setPayWays(true, true, true);
	}

	@Test
	public void gamePayChecksNameIdAndAmount() {
		Play.login();
		KWSdkGamePayCallback none = null;
		// Each row empties or breaks one of name, id and price; 1.5 fails the whole-number check.
		String[][] orders = { { "", "o1", "6", "订单名不能为空" }, { "60元宝", "", "6", "订单id不能为空" },
				{ "60元宝", "o1", "", "订单价格不能为空" },
				{ "60元宝", "o1", "1.5", "订单金额需为整数！" } };
		for (String[] o : orders) {
			KWSdk.getInstance().gamePay(Host.current(), o[0], o[1], o[2], "r1", "6", none);
			Host.pump(300);
			assertTrue(o[3] + " in " + Host.seen, Play.saw("toast: " + o[3]));
		}
		// A zero amount through recharge is refused before the pay screen opens.
		MainActivity.serviceProvider.recharge(0, 0, 0, "T0", "r1", "", "s1", "");
		Host.pump(300);
		assertTrue(Play.saw("toast: 订单金额需大于0！"));
		assertFalse(Play.saw("screen: GamePayActivity"));
	}

	@Test
	public void weChatAndUnionPayStopOver2000() {
		Play.login();
		// 2001 is one yuan over the 2000 limit for WeChat and UnionPay.
		recharge(2001);
		int shown = Host.seen.size();
		for (int way = 1; way <= 2; way++) {
			choose(way);
			payAndAwait("dialog: AlertDialog 微信、银联单笔支付不能超过2000元");
		}
		// The limit dialog comes before any loading dialog, so neither way starts a request.
		assertFalse(Host.seen.subList(shown, Host.seen.size()).contains("dialog: ProgressDialog 加载中..."));
	}
}
