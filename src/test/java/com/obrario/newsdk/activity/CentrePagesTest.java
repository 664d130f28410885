/*
 * Drives each user-centre page through real clicks, with a logged-in user and the stub SdkServer
 * supplying gifts, messages, orders and game lists. The helpers open pages from
 * UserCenterActivity, going back first, find list rows whether they are on screen or not, and read
 * views by resource name through ResourceIds. Failures come from failNext on the server; offline()
 * points the https proxy at a closed port. The @After method restores the port and turns gift
 * downloads off, so one test's settings don't reach the next.
 */
package com.obrario.newsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanrinex.sgzclient.MainActivity;
import com.lanrinex.sgzclient.Play;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.config.PathConfig;
import com.obrario.newsdk.dao.ReadMsgDao;
import com.obrario.newsdk.receiver.AppChangeReciver;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.UserPrefs;
import com.obrario.newsdk.widget.ShareDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import stubs.Host;

/** The user centre's pages, opened from its entries: one test per page, then its failure and empty branches. */
@RunWith(RobolectricTestRunner.class)
public class CentrePagesTest {
	/**
	 * Proxy port in use before offline(), kept so online() can restore it; null means offline()
	 * was not called in this test.
	 */
	private String port;

	@Test
	public void giftCodeIsClaimedOnceAndShownAgainLater() {
		String gift = Play.newUser();
		// Five codes under a fresh gift name, so the row starts at 100% left.
		Play.server().addGift(gift, 5);
		centre();
		View row = gift(gift);
		assertEquals("100%", text(row, "tv_igg_left_bili"));
		row.findViewById(id("bt_igg_get_gift")).performClick();
		// Claiming shows the code in a dialog and puts it on the clipboard, which is read next.
		Play.awaitSeen("dialog: AlertDialog 礼包码：");
		String code = clip();
		assertEquals("领取成功", title());
		// A second claim gets the already-claimed title and must leave the same code on the
		// clipboard.
		row.findViewById(id("bt_igg_get_gift")).performClick();
		until(() -> "您已领取过该礼包".equals(title()));
		assertEquals(code, clip());
	}

	@Test
	public void giftPageShowsUsedUpNoGiftsAndFailures() {
		String last = Play.newUser(), other = Play.newUser();
		// One code only, so a single claim uses it up; the row then shows 0% and its button reads
		// 暂无.
		Play.server().addGift(last, 1);
		Play.server().addGift(other, 5);
		centre();
		gift(last).findViewById(id("bt_igg_get_gift")).performClick();
		Play.awaitSeen("dialog: AlertDialog 礼包码：");
		// gift() reopens the page, so the row is rebuilt from the used-up count.
		View row = gift(last);
		assertEquals("0%", text(row, "tv_igg_left_bili"));
		assertEquals("暂无", text(row, "bt_igg_get_gift"));
		// a row that showed a gift with codes left, recycled for the used-up one, claims nothing
		View reused = gift(other);
		ListView lv = Host.view("lv_agg_gift");
		for (int i = 0; !last.equals(text(reused, "tv_igg_gift_type")); i++)
			lv.getAdapter().getView(i, reused, lv);
		// Counts the recorded lines so the claim can be shown to add none.
		int shown = Host.seen.size();
		reused.findViewById(id("bt_igg_get_gift")).performClick();
		Host.pump(500);
		assertEquals(Host.seen.toString(), shown, Host.seen.size());
		// The next claim request fails, which is expected to show the busy toast.
		Play.server().failNext("getCardnumber");
		gift(other).findViewById(id("bt_igg_get_gift")).performClick();
		Play.awaitSeen("toast: 服务器繁忙");
		// A failing gift list shows the no-gift text; offline, the same view shows the
		// load-failure text.
		Play.server().failNext("getSendnumber");
		assertEquals("抱歉，暂无礼包", page("tv_fuco_gift", GameGiftActivity.class, "tv_agg_no_gift"));
		offline();
		assertEquals("加载失败", page("tv_fuco_gift", GameGiftActivity.class, "tv_agg_no_gift"));
	}

	@Test
	public void giftWithDownloadUrlDownloadsOrOpensTheCompanion() {
		String gift = Play.newUser();
		Play.server().addGift(gift, 5);
		// Gift replies now carry a download URL, so a claim first asks to install the companion
		// app.
		Play.server().setGiftDownload(true);
		centre();
		View claim = gift(gift).findViewById(id("bt_igg_get_gift"));
		claim.performClick();
		Play.awaitSeen("dialog: AlertDialog 领取礼包需要安装配套应用");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Accepting downloads companion.apk into GAME_DIR and hands it on through a VIEW intent
		// with a file URI.
		Play.awaitSeen("outside app: android.intent.action.VIEW file://");
		File apk = new File(PathConfig.GAME_DIR, "companion.apk");
		assertTrue(Play.saw("outside app: android.intent.action.VIEW " + Uri.fromFile(apk)));
		// The whole file must have arrived: 48 KiB.
		assertEquals(48 * 1024, apk.length());
		// Installs the companion with a launcher activity, so the SDK can resolve and start it.
		Play.install("com.tiegu.shouchong9665", "游戏中心");
		ComponentName main = new ComponentName("com.tiegu.shouchong9665", "com.tiegu.shouchong9665.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
		claim.performClick();
		// Once the companion is installed, a claim launches its main activity and shows no code
		// dialog.
		Play.awaitSeen("no screen: " + main.getClassName());
		assertFalse(Play.saw("dialog: AlertDialog 礼包码"));
	}

	@Test
	public void messageIsReadThenDeleted() {
		UserCenterActivity uc = centre();
		// The message is addressed to the user name saved in UserPrefs at login.
		Play.server().addMessage(UserPrefs.getString(uc, "username"), "维护公告", "<p>今晚停服维护</p>");
		MyMsgActivity list = open("tv_fuco_msg", MyMsgActivity.class);
		until(() -> list.msgAdapter.getCount() == 1);
		String id = list.msgAdapter.getMessage(0).getId();
		ListView lv = Host.view("lv_amm");
		View row = row(lv, 0);
		assertEquals("维护公告", text(row, "tv_imm_title"));
		// Unread rows keep the delete icon hidden.
		assertEquals(View.GONE, row.findViewById(id("iv_imm_delete_msg")).getVisibility());
		lv.performItemClick(row, 0, 0);
		Play.await(MsgDetailActivity.class);
		assertTrue(shadowOf((WebView) Host.view("wv_amd_content")).getLastLoadDataWithBaseURL().data.contains("今晚停服维护"));
		// Opens the same message store; opening the detail is expected to record this message id
		// there.
		ReadMsgDao store = new ReadMsgDao(list);
		until(() -> store.getDeleteMsgId(id) != null);
		Host.click("iv_htwbbg_back");
		// Back on the list, the row's status becomes 1 and its delete icon shows.
		until(() -> list.msgAdapter.getMessage(0).getStatus() == 1);
		View delete = row(lv, 0).findViewById(id("iv_imm_delete_msg"));
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// Deleting removes the id from the store and the row from the adapter.
		until(() -> store.getDeleteMsgId(id) == null);
		assertEquals(0, list.msgAdapter.getCount());
	}

	@Test
	public void messagePageShowsNoDataServerErrorAndFailure() {
		centre();
		assertEquals("暂无消息", page("tv_fuco_msg", MyMsgActivity.class, "tv_amm_no_data"));
		// A server error still shows the empty text, and the busy toast as well.
		Play.server().failNext("Other/messages");
		assertEquals("暂无消息", page("tv_fuco_msg", MyMsgActivity.class, "tv_amm_no_data"));
		Play.awaitSeen("toast: 服务器繁忙");
		offline();
		assertEquals("加载失败...", page("tv_fuco_msg", MyMsgActivity.class, "tv_amm_no_data"));
	}

	@Test
	public void recordsAreListedPerTab() {
		UserCenterActivity uc = centre();
		// One-slot array, so the anonymous callback can count replies.
		int[] made = new int[1];
		JsonCallback<Object> count = new JsonCallback<Object>("", Object.class) {
			public void onResult(Object o) {
				made[0]++;
			}
		};
		// Makes one game order of 6 and one recharge of 30 directly through ApiRequest, so each
		// record tab gets exactly one row.
		ApiRequest.createOrder(uc, "0", "6", "20", "cp1", count);
		ApiRequest.createKwbOrder(uc, "30", false, "", "14", count);
		until(() -> made[0] == 2);
		open("tv_fuco_record", RecordActivity.class);
		// Tab 0 lists the game order, shown as ￥6.0; tab 1 lists the recharge, shown as 30.0 元.
		until(() -> records(0).getCount() == 1 && records(1).getCount() == 1);
		View row = row(records(1), 0);
		assertEquals(UserPrefs.getString(uc, "title") + "-快玩币充值", text(row, "tv_iod_title"));
		assertEquals("30.0 元", text(row, "tv_iod_pay_money"));
		assertEquals("￥6.0", text(row(records(0), 0), "tv_iod_pay_money"));
		RadioGroup tabs = Host.view("rg_ar_record");
		ViewPager pager = Host.view("vp_ar_record");
		// Clicking the second tab moves the pager and retitles the page; paging back checks the
		// first button and brings back its title.
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("充值记录", text(null, "tv_htwbbg_title"));
		pager.setCurrentItem(0);
		assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
		assertEquals("消费记录", text(null, "tv_htwbbg_title"));
	}

	@Test
	public void recordsShowNoneAndFailure() {
		centre();
		open("tv_fuco_record", RecordActivity.class);
		// With no orders both tabs show the empty text.
		until(() -> "暂无记录".equals(empty(0)) && "暂无记录".equals(empty(1)));
		offline();
		open("tv_fuco_record", RecordActivity.class);
		// Offline, only the first tab is checked for the load-failure text.
		until(() -> "加载失败！".equals(empty(0)));
	}

	@Test
	public void faqPageLoadsAndBackWalksItsHistory() {
		centre();
		FAQActivity faq = open("tv_fuco_faq", FAQActivity.class);
		WebView web = Host.view("wv_afaq");
		until(() -> loaded(web, "faq"));
		// ShadowWebView keeps history only as entries are pushed, so each loaded URL is pushed to
		// give back something to walk.
		shadowOf(web).pushEntryToHistory(web.getUrl());
		assertEquals("常见问题", text(null, "tv_htwbbg_title"));
		// Progress 100 hides the progress bar.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, ((View) Host.view("pb_afaq")).getVisibility());
		// A link inside the page is expected to load in the same WebView, giving a second history
		// entry.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, web.getUrl() + "#more");
		shadowOf(web).pushEntryToHistory(web.getUrl());
		// The first back goes back within the WebView to faq.html and keeps the activity; the
		// second, with no history left, closes it.
		faq.onBackPressed();
		assertTrue(web.getUrl().endsWith("/pages/faq.html"));
		assertFalse(faq.isFinishing());
		faq.onBackPressed();
		Play.awaitSeen("closed: FAQActivity");
	}

	@Test
	public void eachWebEntryLoadsItsPageOrTheNoneView() {
		centre();
		// Each row is entry id, WebView id and page name; a null page means the entry shows the
		// none view and loads no URL.
		String[][] pages = { { "tv_fuco_kaifu", "wv_afaq", "kaifu" }, { "tv_fuct_activity", "wv_apfsw", "activity" },
				{ "tv_fuct_guide", "wv_apfsw", "guide" }, { "tv_fuct_discount", "wv_apfsw", null } };
		for (String[] p : pages) {
			Host.click(p[0]);
			// Waits until the entry's page has replaced the centre.
			until(() -> !(Host.current() instanceof UserCenterActivity));
			WebView web = Host.view(p[1]);
			if (p[2] == null) {
				until(() -> ((View) Host.view("tv_apfsw_none")).getVisibility() == View.VISIBLE);
				assertNull(shadowOf(web).getLastLoadedUrl());
			} else {
				until(() -> loaded(web, p[2]));
			}
			Host.click("iv_htwbbg_back");
		}
	}

	@Test
	public void installedGameRowIsRefreshedOnReturn() {
		centre();
		RecommendGameActivity games = open("tv_fuct_recommend", RecommendGameActivity.class);
		ListView lv = Host.view("lv_arg");
		// Three games are listed; row 1 is an app that is not yet installed, so it offers a
		// download.
		until(() -> games.gameAdapter.getCount() == 3);
		View row = row(lv, 1);
		assertEquals("西游降魔", text(row, "tv_ig_name"));
		assertEquals("下载", text(row, "bt_ig_action"));
		Play.install("com.example.xiyou", "西游降魔");
		// The system hands PACKAGE_ADDED to the manifest's receiver (Robolectric's copy of its filter drops the data scheme).
		new AppChangeReciver().onReceive(games, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.xiyou")));
		// Pause then resume stands for returning to the list, and resume must refresh the row's
		// button.
		Instrumentation in = InstrumentationRegistry.getInstrumentation(); // back from the installer
		in.callActivityOnPause(games);
		in.callActivityOnResume(games);
		assertEquals("打开", text(row, "bt_ig_action"));

		// the same once the list is scrolled: the last game is the only row shown
		lv.getLayoutParams().height = row.getHeight();
		lv.requestLayout();
		lv.setSelection(2);
		Host.pump(100);
		assertEquals(2, lv.getFirstVisiblePosition());
		Play.install("com.example.shuihu", "水浒英雄");
		new AppChangeReciver().onReceive(games, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.shuihu")));
		in.callActivityOnPause(games);
		in.callActivityOnResume(games);
		assertEquals("打开", text(row(lv, 2), "bt_ig_action"));
	}

	@Test
	public void gameListFailureHidesTheLoaderAndServerErrorKeepsIt() {
		centre();
		// A server error leaves the loading footer visible, while a network failure hides it and
		// toasts.
		Play.server().failNext("spreadGame");
		RecommendGameActivity games = open("tv_fuct_recommend", RecommendGameActivity.class);
		Host.pump(1000);
		assertEquals(View.VISIBLE, games.footerView.getVisibility());
		Host.click("iv_arg_back");
		offline();
		RecommendGameActivity failed = open("tv_fuct_recommend", RecommendGameActivity.class);
		Play.awaitSeen("toast: 加载异常！");
		assertEquals(View.GONE, failed.footerView.getVisibility());
	}

	@Test
	public void shareIsSentToAnInstalledApp() {
		UserCenterActivity uc = centre();
		// Share item 0 is expected to target this app, so installing it lets the share go out.
		Play.install("com.tencent.mm", "微信");
		ShareDialog dialog = share(0);
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
		// The shared text quotes the game title saved in UserPrefs.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("《" + UserPrefs.getString(uc, "title") + "》"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shareToAMissingAppOnlyToasts() {
		centre();
		// Item 2's app is not installed, so nothing is started, yet the dialog still closes.
		ShareDialog dialog = share(2);
		assertEquals("该应用未安装！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		assertFalse(dialog.isShowing());
	}

	// ---- steps ----

	/** Logs a new user in, closes the login notice and opens the user centre. */
	private static UserCenterActivity centre() {
		Play.login();
		MainActivity.serviceProvider.showUserCenter();
		return Play.await(UserCenterActivity.class);
	}

	/**
	 * Reopens the gift page and builds each row fresh with getView, so off-screen rows can be
	 * found too; rows are matched on the gift type text.
	 */
	private static View gift(String name) {
		GameGiftActivity page = open("tv_fuco_gift", GameGiftActivity.class);
		ListView lv = Host.view("lv_agg_gift");
		until(() -> page.giftAdapter.getCount() > 0);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (name.equals(text(row, "tv_igg_gift_type"))) {
				return row;
			}
		}
		throw new AssertionError("no gift " + name);
	}

	/** Opens a page from the centre (going back to it first). */
	private static <T extends Activity> T open(String entry, Class<T> type) {
		// Pages open from the centre, so any other page is left by its back button first; only one
		// level is walked back.
		if (!(Host.current() instanceof UserCenterActivity)) {
			Host.click("iv_htwbbg_back");
		}
		Host.click(entry);
		return Play.await(type);
	}

	/** Opens a page and returns the text of the given view once it shows. */
	private static String page(String entry, Class<? extends Activity> type, String view) {
		open(entry, type);
		// Waits for the view to show, so the text returned is the loaded state.
		until(() -> ((View) Host.view(view)).getVisibility() == View.VISIBLE);
		return text(null, view);
	}

	/**
	 * Opens the share dialog from the centre and clicks an item by building its view and passing
	 * the index as both position and id.
	 */
	private static ShareDialog share(int item) {
		Host.click("tv_fuct_share");
		ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
		GridView grid = dialog.getGridView();
		grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
		return dialog;
	}

	private static View row(AdapterView<?> list, int i) {
		// Children are indexed from the first visible position: with first visible 2, item 2 is
		// child 0; an item not on screen gets a fresh view from the adapter.
		View shown = list.getChildAt(i - list.getFirstVisiblePosition());
		return shown != null ? shown : list.getAdapter().getView(i, null, list);
	}

	private static ListView records(int page) {
		ViewPager pager = Host.view("vp_ar_record");
		// Each record page's fragment view holds its list under lv_fr.
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(id("lv_fr"));
	}

	private static String empty(int page) {
		return ((TextView) records(page).getEmptyView()).getText().toString();
	}


	private static boolean loaded(WebView web, String page) {
		// String.valueOf turns a null last URL into text that fails the match instead of throwing.
		return String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/pages/" + page + ".html");
	}

	private static String text(View root, String name) {
		// A null root looks the view up on the current screen through Host.
		TextView v = root == null ? Host.view(name) : root.findViewById(id(name));
		return v.getText().toString();
	}

	private static int id(String name) {
		return ResourceIds.getViewId(name);
	}

	private static String clip() {
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// First item of the primary clip; a claim must already have put a clip there.
		return cm.getPrimaryClip().getItemAt(0).getText().toString();
	}

	private static String title() {
		// Title of the latest AlertDialog, as text, or "null" if it has none.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	private static void until(BooleanSupplier done) {
		Play.until("not reached", done);
	}

	/** Points the proxy at a closed port, so requests fail as with no network. */
	private void offline() {
		port = System.getProperty("https.proxyPort");
		// Binding port 0 gets a free port; once the socket closes nothing listens there, so
		// connections through the proxy are refused.
		try (ServerSocket s = new ServerSocket(0)) {
			System.setProperty("https.proxyPort", String.valueOf(s.getLocalPort()));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@After
	public void online() {
		// Turns gift downloads off and restores the proxy port only if offline() saved one.
		Play.server().setGiftDownload(false);
		if (port != null) {
			System.setProperty("https.proxyPort", port);
		}
	}
}
