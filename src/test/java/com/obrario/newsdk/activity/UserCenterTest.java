/*
 * Drives the user centre, opened through serviceProvider.showUserCenter after Play.login: the
 * account and balance display and refresh, recharge through stubbed payment classes, phone binding
 * and rebinding, password changes, discount labels and the page dots. Each test steers the fake
 * server with credit, setDiscount and failNext and reads SMS codes back through smsCode. PayTask
 * and IpaynowPlugin are given their next canned result before the pay click. Assertions read view
 * texts, UserPrefs values through the current activity, and lines in Host.seen.
 */
package com.obrario.newsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.lanrinex.sgzclient.MainActivity;
import com.lanrinex.sgzclient.Play;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.Host;

/** The user centre's jobs: balances, recharge, phone binding, password change. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

	/**
	 * Returns the logged-in name so tests can credit or check that account.
	 */
	private static String openCentre() {
		String name = Play.login();
		MainActivity.serviceProvider.showUserCenter();
		Play.await(UserCenterActivity.class);
		return name;
	}

	private static String text(String id) {
		return ((TextView) Host.view(id)).getText().toString();
	}

	private static String pref(String key) {
		return UserPrefs.getString(Host.current(), key);
	}

	@Test
	public void centreShowsTheAccountAndRefreshesBalances() {
		String name = openCentre();
		assertEquals("用户名：" + name, text("tv_auc_account"));
		assertEquals("0 券", text("tv_auc_left_money"));
		// credit(name, 5, 12) puts 5 into tv_auc_yhq_count and 12 into tv_auc_left_money and the
		// "amount" preference, as the checks below show.
		Play.server().credit(name, 5, 12);
		Host.click("iv_auc_kwb_update");
		// The refresh is asynchronous, so the test polls until the new balance text appears.
		Play.until("no balance", () -> text("tv_auc_left_money").equals("12 券"));
		assertEquals("5 券", text("tv_auc_yhq_count"));
		assertEquals("12", pref("amount"));
	}

	@Test
	public void rechargeAnsweredUnpaidThenPaid() {
		String name = openCentre();
		Host.click("bt_auc_recharge");
		Play.await(RechargeActivity.class);
		// With no canned result set, the first payment ends in the cancelled dialog.
		Host.click("bt_ar_pay_now");
		Play.awaitSeen("dialog: AlertDialog 支付已取消");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.current() instanceof RechargeActivity);
		// Status "9000" makes the next payment succeed, and the server credits 10 so the refreshed
		// count can be checked afterwards.
		PayTask.setNextResultStatus("9000");
		Play.server().credit(name, 10, 0);
		// Lets 300 ms pass before the second click, as pay does.
		Host.pump(300);
		Host.click("bt_ar_pay_now");
		Play.awaitSeen("toast: 充值成功");
		Play.await(UserCenterActivity.class);
		Play.until("no refresh", () -> text("tv_auc_yhq_count").equals("10 券"));
	}

	private static String newPhone() {
		// "139" plus 10000000 and the clock remainder; for a non-negative nanoTime this is 8
		// digits, for example a remainder of 5 gives "13910000005".
		return "139" + (10000000 + System.nanoTime() % 90000000);
	}

	/** On the bind screen: asks a code for phone with the given button, types it, submits. */
	private static void bind(String codeButton, String codePhone, String phone) {
		// codeButton chooses the new-phone or old-phone code button, and codePhone is the number
		// the code was sent to, which differs from phone when changing an existing binding.
		Host.seen.clear();
		Host.type("et_dbp_phone_number", phone);
		Host.click(codeButton);
		Play.awaitSeen("toast: 获取验证码成功");
		Host.type("et_dbp_auth_code", Play.server().smsCode(codePhone));
		Host.click("bt_dbp_submit");
		Play.awaitSeen("toast: 绑定成功");
	}

	@Test
	public void bindAFirstPhone() {
		openCentre();
		Host.click("tv_auc_bind_phone");
		Play.await(BindPhoneActivity.class);
		String phone = newPhone();
		bind("tv_dbp_get_auth_code", phone, phone);
		Play.await(UserCenterActivity.class);
		assertEquals("手机号：" + phone, text("tv_auc_bind_phone"));
		assertEquals(phone, pref("mobile"));
	}

	@Test
	public void changeThePasswordAndLogInWithIt() {
		openCentre();
		Host.click("cb_auc_al");
		Host.click("tv_fuco_safety");
		Play.await(AccountSafetyActivity.class);
		Host.click("bt_acs_change_psw");
		Play.await(ChangePswActivity.class);
		Host.type("et_acp_old_psw", "secret1");
		Host.type("et_acp_new_psw", "newpass2");
		Host.type("et_acp_sure_psw", "newpass2");
		Host.click("bt_acp_submit");
		Play.awaitSeen("toast: 修改成功");
		Play.awaitSeen("closed: UserCenterActivity");
		assertEquals("newpass2", UserPrefs.getUser(Host.current()).getPassword());
		Host.launch(MainActivity.class);
		Play.awaitSeen("game: game message 1001");
		assertTrue(Play.saw("screen: AutoOrQuickLoginActivity"));
	}

	@Test
	public void centreRefreshFailureDiscountDotsServiceSiteAndBackToGame() {
		openCentre();
		// Makes the next balance request fail.
		Play.server().failNext("Mber/getmoney");
		Host.click("iv_auc_kwb_update");
		Play.until("no failure", () -> text("tv_auc_left_money").equals("刷新失败"));
		assertTrue(Play.saw("toast: 服务器繁忙"));
		ViewGroup dots = Host.view("ll_auc_points");
		// The first dot is lit on page 0, and switching the pager to page 1 moves the lit dot
		// across.
		assertEquals(ResourceIds.getDrawableId("circle"), dot(dots, 0));
		assertEquals(ResourceIds.getDrawableId("circle_gray"), dot(dots, 1));
		((ViewPager) Host.view("vp_auc_fgmt_container")).setCurrentItem(1, false);
		assertEquals(ResourceIds.getDrawableId("circle_gray"), dot(dots, 0));
		assertEquals(ResourceIds.getDrawableId("circle"), dot(dots, 1));
		Host.click("tv_contact_serve");
		assertTrue(Play.saw("dialog: ServiceDialog"));
		Host.click("tv_offical_url");
		assertTrue(Play.saw("outside app: android.intent.action.VIEW http://www.game-portal.example"));
		assertEquals("充值", text("bt_auc_recharge"));
		// The discount is read when the recharge screen opens; the centre's button label shows it
		// once the test returns.
		Play.server().setDiscount("8");
		Host.click("bt_auc_recharge");
		Play.await(RechargeActivity.class);
		assertEquals("立即充值（到账12券）", text("bt_ar_pay_now"));
		Host.click("iv_htwbbg_back");
		Play.await(UserCenterActivity.class);
		assertEquals("充值(8折)", text("bt_auc_recharge"));
		Play.server().setDiscount("0");
		Host.click("bt_auc_recharge");
		Play.await(RechargeActivity.class);
		Host.click("tv_htwbbg_bgame");
		assertTrue(Play.saw("closed: RechargeActivity"));
		assertTrue(Play.saw("closed: UserCenterActivity"));
	}

	private static int dot(ViewGroup dots, int i) {
		return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	@Test
	public void rechargeAmountsChecksAndPayWays() {
		openCentre();
		// The discount is 8 when the screen opens and is reset on the server afterwards, yet the
		// screen keeps 8: 100 gives 125 coupons, which matches 100 divided by 0.8.
		Play.server().setDiscount("8");
		Host.click("bt_auc_recharge");
		Play.await(RechargeActivity.class);
		Play.server().setDiscount("0");
		GridView grid = Host.view("mgv_ar");
		// Picks the third preset amount, which fills in 100.
		grid.performItemClick(grid.getChildAt(2), 2, 0);
		assertEquals("100", text("et_ar_pay_money"));
		assertEquals("立即充值（到账125券）", text("bt_ar_pay_now"));
		pay("");
		assertTrue(Play.saw("toast: 请选择或输入充值额度！"));
		pay("0");
		assertTrue(Play.saw("toast: 充值额度必须大于0！"));
		RadioGroup ways = Host.view("rg_ar_choose_pay_way");
		// The extra pay ways stay hidden until "more ways" is clicked.
		assertEquals(View.GONE, ways.getChildAt(1).getVisibility());
		Host.click("tv_ar_more_way");
		assertEquals(View.VISIBLE, ways.getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE, ways.getChildAt(2).getVisibility());
		ways.getChildAt(1).performClick();
		pay("50");
		assertTrue(Play.saw("toast: 微信未安装！"));
		ways.getChildAt(2).performClick();
		// An amount of 2001 exceeds the per-payment limit for these two ways and gets an alert
		// dialog instead of a payment.
		pay("2001");
		assertTrue(Play.saw("dialog: AlertDialog 微信、银联单笔支付不能超过2000元"));
		// A canned failure response from the plugin is turned into the failure toast, and the
		// recharge screen stays open.
		IpaynowPlugin.setNextResponse("01", "E1", "银行卡余额不足");
		pay("50");
		Play.awaitSeen("toast: 充值失败");
		assertTrue(Host.current() instanceof RechargeActivity);
	}

	private static void pay(String amount) {
		Host.type("et_ar_pay_money", amount);
		Host.pump(300);
		Host.click("bt_ar_pay_now");
	}

	@Test
	public void bindPhoneChecksAndChangeFromAccountSafety() {
		openCentre();
		Host.click("tv_fuco_safety");
		Play.await(AccountSafetyActivity.class);
		// Before any binding, the button label shows the not-bound state.
		assertEquals("绑定手机（未绑定）", text("bt_acs_bind_phone"));
		Host.click("bt_acs_bind_phone");
		Play.await(BindPhoneActivity.class);
		Host.click("tv_dbp_get_auth_code");
		assertTrue(Play.saw("toast: 请输入手机号！"));
		Host.type("et_dbp_phone_number", "12345678901");
		Host.click("bt_dbp_submit");
		assertTrue(Play.saw("toast: 请输入正确的手机号!"));
		// The two numbers come from separate clock reads, so they differ.
		String first = newPhone(), second = newPhone();
		Host.type("et_dbp_phone_number", first);
		Host.type("et_dbp_auth_code", "12345");
		Host.click("bt_dbp_submit");
		assertTrue(Play.saw("toast: 请输入6位验证码!"));
		bind("tv_dbp_get_auth_code", first, first);
		Play.await(AccountSafetyActivity.class);
		assertEquals("绑定手机（已绑定）", text("bt_acs_bind_phone"));
		Host.click("bt_acs_bind_phone");
		Play.await(BindPhoneActivity.class);
		assertEquals("更换绑定手机", text("tv_htwbbg_title"));
		assertEquals("已绑定:" + first, text("tv_dbp_old_phone"));
		Host.type("et_dbp_phone_number", second);
		// When changing a binding, the code is sent to the old number.
		Host.click("tv_dbp_get_oldauthcode");
		Play.awaitSeen("toast: 获取验证码成功");
		String code = Play.server().smsCode(first);
		// Picks a code guaranteed to be wrong, which leaves the stored mobile number unchanged.
		Host.type("et_dbp_auth_code", code.equals("000000") ? "111111" : "000000");
		Host.click("bt_dbp_submit");
		Play.awaitSeen("toast: 验证码错误");
		assertEquals(first, pref("mobile"));
		// Both the old-phone code button and the code sent to the first number bind the second
		// number.
		bind("tv_dbp_get_oldauthcode", first, second);
		assertEquals(second, pref("mobile"));
	}

	@Test
	public void changePasswordChecksAndWrongOldPassword() {
		openCentre();
		Host.click("tv_fuco_safety");
		Play.await(AccountSafetyActivity.class);
		Host.click("bt_acs_change_psw");
		Play.await(ChangePswActivity.class);
		// The checks run in order: old password missing, old password length, new and confirmation
		// passwords differ, and finally the server's answer.
		Host.click("bt_acp_submit");
		assertTrue(Play.saw("toast: 请输入旧密码!"));
		Host.type("et_acp_old_psw", "abc");
		Host.click("bt_acp_submit");
		assertTrue(Play.saw("toast: 旧密码为6~20个字符!"));
		Host.type("et_acp_old_psw", "secret1");
		Host.type("et_acp_new_psw", "newpass2");
		Host.type("et_acp_sure_psw", "newpass3");
		Host.click("bt_acp_submit");
		assertTrue(Play.saw("toast: 新密码与确认密码不一致!"));
		Host.type("et_acp_old_psw", "wrong12");
		Host.type("et_acp_sure_psw", "newpass2");
		Host.click("bt_acp_submit");
		Play.awaitSeen("toast: 原密码错误");
		assertTrue(Host.current() instanceof ChangePswActivity);
		// A wrong old password leaves the saved password unchanged.
		assertEquals("secret1", UserPrefs.getUser(Host.current()).getPassword());
	}
}
