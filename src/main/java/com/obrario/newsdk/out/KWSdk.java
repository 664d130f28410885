/*
 * Singleton that the game calls to initialise the SDK, log in, pay, report role info and show the
 * exit dialog. Init runs in stages. init checks its arguments, then requestInitData sends a
 * request whose InitDataCallback loads configuration and calls fetchConfigs. fetchConfigs issues
 * four more requests. Their outcomes arrive through onRequestSuccess and onRequestFailed, which
 * SdkHandler calls for message codes 369 and 963. After four successes the init callback fires, or
 * the update dialog appears instead. The activity, the progress dialog and showProgress are
 * package-visible because InitDataCallback reads and clears them.
 */
package com.obrario.newsdk.out;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obrario.newsdk.activity.AutoOrQuickLoginActivity;
import com.obrario.newsdk.activity.CommonLoginActivity;
import com.obrario.newsdk.activity.SmallBindPhoneActivity;
import com.obrario.newsdk.bean.DiscountResInfo;
import com.obrario.newsdk.bean.ExitGameInfoRes;
import com.obrario.newsdk.bean.InitDataBean;
import com.obrario.newsdk.bean.KeFuAndPayInfo;
import com.obrario.newsdk.bean.NoticeInfoRes;
import com.obrario.newsdk.bean.UpdateInfo;
import com.obrario.newsdk.bean.UpdateInfoRes;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.download.BackgroundDownloadTask;
import com.obrario.newsdk.app.AppHelper;
import com.obrario.newsdk.interf.CancelExitGameCallback;
import com.obrario.newsdk.interf.ExitGameCallback;
import com.obrario.newsdk.interf.KWSdkGamePayCallback;
import com.obrario.newsdk.interf.KWSdkInitCallback;
import com.obrario.newsdk.interf.KWSdkNotProguard;
import com.obrario.newsdk.interf.LoginCallback;
import com.obrario.newsdk.interf.RoleInfoCallback;
import com.obrario.newsdk.service.KWSdkDownloadService;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.DialogUtil;
import com.obrario.newsdk.util.ErrorUtils;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.NetworkUtil;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.util.UserPrefs;
import com.obrario.newsdk.widget.ExitDialog;
import com.obrario.newsdk.widget.LoadingDialog;
import com.obrario.newsdk.widget.PopupUtil;

import java.util.TreeMap;

import org.xutils.x;

@KWSdkNotProguard
public class KWSdk {

	/**
	 * Created lazily by getInstance and never replaced.
	 */
	private static KWSdk instance;

	/**
	 * Static, so it outlives any one init call. onInitFailed and onRequestFailed set it, while
	 * fetchConfigs and a completed round of four successes clear it. judgeToLogin refuses to open
	 * login while it is true.
	 */
	public static boolean initFailed = false;

	/**
	 * Once true, a later init call reports success at once without any network requests.
	 * onRequestFailed and destroy reset it.
	 */
	private boolean initSuccess;

	@SuppressLint("HandlerLeak")
	Handler handler = new SdkHandler(this);

	private KWSdkInitCallback initCallback;

	/**
	 * Replaced on every init call and used by every later call that needs a context, including
	 * InitDataCallback.
	 */
	Activity activity;

	/**
	 * Makes getRoleInfo send only once until judgeToLogin clears it for a new login.
	 */
	private boolean roleInfoSent;

	/** 请求计次 */
	private int requestCount;

	private BackgroundDownloadTask backgroundDownloadTask;

	/**
	 * Built in requestInitData only when showProgress is true. Every path that ends init, whether
	 * it fails or succeeds, dismisses it and sets it to null.
	 */
	Dialog progressDialog;
	private KWSdkGamePayCallback payCallback;

	/**
	 * Static and reused across calls. showLoginWelcome creates it, and dismissWelcome drops it so
	 * the next one is built with the current activity.
	 */
	private static LoadingDialog loadingDialog;

	boolean showProgress;
	ExitDialog exitDialog;
	/**
	 * If this is non-null when the fourth request succeeds, the update dialog is shown and
	 * OnSuccess is not called there.
	 */
	UpdateInfo updateInfo;
	/**
	 * Built once and shown again later only if hidden. destroy drops it.
	 */
	private Dialog updateDialog;

	/**
	 * Private, so getInstance is the only way to obtain the SDK.
	 */
	private KWSdk() {

	}

	/**
	 * 初始化x工具类
	 */
	private void initExt(Activity activity) {
		// The Application context is passed, so the library's state does not hold on to the
		// activity.
		x.Ext.init(activity.getApplication());
		x.Ext.setDebug(false); // 不输出debug日志
	}

	/**
	 * Inflates the welcome_back layout, writes the greeting with the username and shows it as a
	 * popup using the WelToastAnim style. It then sends the post-login notice request, whose
	 * result NoticeCallback handles.
	 */
	private void showWelcomeView(String username) {
		View v = View
				.inflate(activity, ResourceIds.getLayoutId("welcome_back"), null);
		// 显示欢迎回来
		((TextView) v.findViewById(ResourceIds.getViewId("tv_wb_username"))).setText("欢迎回来，用户"
				+ username);
		PopupUtil.create(activity, v,
				ResourceIds.getStyleId("WelToastAnim")).show();
		// 发起获取弹屏广告的请求
		ApiRequest.getPoint(new NoticeCallback(this,
				"登录成功后广告信息", NoticeInfoRes.class));

	}

	/**
	 * Called by InitDataCallback once configuration has loaded. It sends one service-info call
	 * that carries four callbacks, and each callback's outcome feeds the success count.
	 */
	final void fetchConfigs() {
		// Each round of the four requests starts afresh: a failure left by an earlier attempt
		// neither hides this round's failure nor counts towards its successes.
		initFailed = false;
		requestCount = 0;
		// 发起获取客服电话等信息的请求
		ApiRequest.requestServiceInfo(new KeFuPayCallback(this,
				"获取客服pay信息", KeFuAndPayInfo.class), new DiscountCallback(this,
				"获取充值折扣信息", DiscountResInfo.class), new UpdateInfoCallback(this,
				"获取升级信息", UpdateInfoRes.class), new ExitGameAdCallback(this,
				"退出公告信息", ExitGameInfoRes.class));
	}

	/**
	 * Always builds a new exit dialog for the activity stored at that moment.
	 */
	final void initExitDialog() {
		exitDialog = new ExitDialog(activity);
	}

	@KWSdkNotProguard
	public static KWSdk getInstance() {
		if (instance == null) {
			synchronized (KWSdk.class) {
				if (instance == null) {
					instance = new KWSdk();
				}
			}
		}
		return instance;
	}

	/**
	 * 处理初始化失败
	 */
	final void onInitFailed() {
		// The flag is set before the callback runs, so judgeToLogin already refuses during
		// OnFailed. The null check matters because this can run when no init callback was
		// supplied.
		initFailed = true;
		if (initCallback != null) {
			initCallback.OnFailed();
		}
	}

	final void onRequestSuccess() {
		// Example: with three successes already counted, the fourth raises the count to 4. The
		// count then resets to 0, the progress dialog closes and initSuccess becomes true. Then
		// either the update dialog appears, if updateInfo is set, or OnSuccess is called.
		requestCount++;
		LogUtil.log("KWSdk", "请求成功-" + requestCount);
		if (4 == requestCount) {
			initFailed = false;
			requestCount = 0;// 计数器重置为0
			if (showProgress) {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
			initSuccess = true;
			if (updateInfo != null) {
				showUpdateDialog();
			} else {
				initCallback.OnSuccess();
			}
		}
	}

	final void onRequestFailed() {
		// Resetting the count discards the partial successes of a failed round. The initFailed
		// check makes only the first failure of a round call OnFailed. For example, if two of the
		// four requests fail, OnFailed runs once, because the flag stays true until fetchConfigs
		// starts a new round.
		requestCount = 0;
		LogUtil.log("KWSdk", "请求失败");
		if (showProgress && progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (!initFailed) {
			initSuccess = false;
			initFailed = true;
			LogUtil.log("KWSdk", "请求失败-" + initFailed);
			initCallback.OnFailed();
		}
	}

	/**
	 * 显示升级对话框
	 */
	private void showUpdateDialog() {
		// The first call builds the dialog through DialogUtil. Later calls only show the same
		// instance again if it is hidden.
		if (updateDialog == null)
			updateDialog = DialogUtil.showUpdateDialog(activity,
					updateInfo);
		else if (!updateDialog.isShowing()) {
			updateDialog.show();
		}
	}

	public KWSdkGamePayCallback getPayCallback() {
		return payCallback;
	}// ================================外部使用的方法=============================

	/**
	 * 检测绑定手机
	 * 
	 * @param activity
	 */
	public void checkBindPhone(Activity activity) {
		// Acts when the stored count is a multiple of 3, so 3, 6, 9 and also 0 pass. It opens the
		// bind-phone screen only when no mobile number is saved.
		int loginCount = UserPrefs.getInt(activity, "loginCount");
		if (loginCount % 3 == 0) {
			ErrorUtils.log("每3次");
			if (TextUtils.isEmpty(UserPrefs.getString(activity, "mobile"))) {
				activity.startActivity(new Intent(activity,
						SmallBindPhoneActivity.class));
			}
		}
	}

	/**
	 * @param gameId
	 */
	public void requestInitData(String gameId) {
		// The dialog is created before the request goes out so that every later completion path
		// can find it and dismiss it.
		if (showProgress) {
			progressDialog = DialogUtil
					.createDialog(activity, "加载中...");
		}
		ApiRequest.initData(gameId, new InitDataCallback(this,
				"状态参数", InitDataBean.class, gameId));
	}

	/**
	 * 登录后延时在后台下载配套应用（未安装且今天未下载时）
	 */
	public void scheduleTimeoutCheck() {
		// Element 0 is the download URL, and element 1 is compared with ToastUtil.getGroupKey().
		// When both are present and equal, the URL is cleared and nothing is scheduled.
		String[] backDownInfo = UserPrefs.getBackDownInfo(activity);
		String bgUrl = backDownInfo[0];
		if (!TextUtils.isEmpty(bgUrl) && !TextUtils.isEmpty(backDownInfo[1])
				&& ToastUtil.getGroupKey().equals(backDownInfo[1])) {
			bgUrl = null;
		}
		// A download is scheduled only if the URL is non-empty, the companion package is not
		// installed and no task exists yet. It runs 15 seconds later on the handler. The task
		// field is nulled only in destroy, so later calls schedule nothing until then.
		if (!TextUtils.isEmpty(bgUrl)
				&& !AppHelper.isAppInstalled(activity,
						"com.tiegu.shouchong9665") && backgroundDownloadTask == null) {
			backgroundDownloadTask = new BackgroundDownloadTask(bgUrl.trim());
			handler.postDelayed(backgroundDownloadTask, 15 * 1000);
		}
	}

	/**
	 * Reuses the shared loading dialog and shows it only when hidden. It then arms the delayed
	 * download and shows the welcome popup with its notice request.
	 */
	public void showLoginWelcome(String username) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		scheduleTimeoutCheck();
		showWelcomeView(username);
	}

	public void dismissWelcome() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	/**
	 * Finishes the activity, then System.exit(0) ends the whole process, so no code after this
	 * call runs.
	 */
	public void exitApp() {
		if (activity != null) {
			activity.finish();
		}
		System.exit(0);
	}

	@KWSdkNotProguard
	public void destroy() {
		// Cancels any pending download, clears initSuccess so the next init goes back to the
		// network, and stops the download service. activity must already have been set by init,
		// since it is dereferenced here.
		dismissWelcome();
		if (backgroundDownloadTask != null) {
			handler.removeCallbacks(backgroundDownloadTask);
			backgroundDownloadTask = null;
		}
		initSuccess = false;
		updateDialog = null;
		activity.stopService(new Intent(activity, KWSdkDownloadService.class));
	}

	// ========================初始化回调=====================

	/**
	 * 初始化成功时调用
	 */
	public void onInitSuccess() {
		// Null-safe, because an init callback may not have been supplied.
		if (initCallback != null) {
			initCallback.OnSuccess();
		}
	}

	/**
	 * 发起支付请求
	 * 
	 * @param orderName
	 *            订单名
	 * @param orderId
	 *            订单id
	 * @param orderAmount
	 *            订单金额
	 * @param payCallback
	 *            支付结果回调
	 */
	@KWSdkNotProguard
	public void gamePay(Activity activity, String orderName, String orderId,
			String orderAmount, KWSdkGamePayCallback payCallback) {
		// Checks run in order and stop at the first failure. For example, "0" gets the
		// greater-than-zero toast, "12.5" fails parsing and gets the whole-number toast, and " 30
		// " is trimmed to 30 and passes. The callback is kept for getPayCallback, and the request
		// passes "0" as its first argument.
		if (TextUtils.isEmpty(orderName)) {
			ToastUtil.show("订单名不能为空");
			return;
		}
		if (TextUtils.isEmpty(orderId)) {
			ToastUtil.show("订单id不能为空");
			return;
		}
		if (TextUtils.isEmpty(orderAmount)) {
			ToastUtil.show("订单价格不能为空");
			return;
		}
		try {
			if (Integer.parseInt(orderAmount.trim()) <= 0) {
				ToastUtil.show("订单金额需大于0！");
				return;
			}
		} catch (Exception e) {
			ToastUtil.show("订单金额需为整数！");
			return;
		}
		this.payCallback = payCallback;
		ApiRequest.getDiscountAndCoins(activity, "0", orderName.trim(),
				orderId.trim(), orderAmount.trim());
	}

	/**
	 * 发起支付请求
	 * 
	 * @param orderName
	 *            订单名
	 * @param orderId
	 *            订单id
	 * @param orderAmount
	 *            订单金额
	 * @param payCallback
	 *            支付结果回调
	 */
	@KWSdkNotProguard
	public void gamePay(Activity activity, String orderName, String orderId,
			String orderAmount, String roleId, String roleName,
			KWSdkGamePayCallback payCallback) {
		// Same checks as the shorter overload. It also saves the role id and name before sending,
		// and passes "1" instead of "0".
		if (TextUtils.isEmpty(orderName)) {
			ToastUtil.show("订单名不能为空");
			return;
		}
		if (TextUtils.isEmpty(orderId)) {
			ToastUtil.show("订单id不能为空");
			return;
		}
		if (TextUtils.isEmpty(orderAmount)) {
			ToastUtil.show("订单价格不能为空");
			return;
		}
		try {
			if (Integer.parseInt(orderAmount.trim()) <= 0) {
				ToastUtil.show("订单金额需大于0！");
				return;
			}
		} catch (Exception e) {
			ToastUtil.show("订单金额需为整数！");
			return;
		}
		this.payCallback = payCallback;
		UserPrefs.saveRoleInfo(activity, roleId, roleName);
		ApiRequest.getDiscountAndCoins(activity, "1", orderName.trim(),
				orderId.trim(), orderAmount.trim());
	}

	/**
	 * 发起上传角色信息的请求
	 * 
	 * @param roleId
	 *            角色id
	 * @param roleName
	 *            角色名
	 * @param roleLevel
	 *            角色等级
	 * @param zoneId
	 *            区id
	 * @param zoneName
	 *            区名
	 */
	@KWSdkNotProguard
	public void getRoleInfo(String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName, RoleInfoCallback cb) {
		// 防止多次调用该方法
		if (!roleInfoSent) {
			// The flag is set before the request is sent, so even a send that fails is not retried
			// until judgeToLogin resets it.
			roleInfoSent = true;
			// TreeMap iterates its keys in sorted order: roleId, roleLevel, roleName, zoneId,
			// zoneName.
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("roleId", roleId);
			params.put("roleName", roleName);
			params.put("roleLevel", roleLevel);
			params.put("zoneId", zoneId);
			params.put("zoneName", zoneName);

			ApiRequest.sendRoleInfo(activity, params, cb);
		}

	}

	/**
	 * 初始化sdk
	 * 
	 * @param activity
	 *            当前上下文
	 * @param gameId
	 *            游戏id
	 */
	@KWSdkNotProguard
	public void init(Activity activity, String gameName, String gameId,
			boolean showProgress, KWSdkInitCallback initCallback) {
		// Fields are assigned before the argument checks, so onInitFailed reaches this call's
		// callback even when an argument is missing.
		this.activity = activity;
		this.showProgress = showProgress;
		this.initCallback = initCallback;
		if (TextUtils.isEmpty(gameName)) {
			Toast.makeText(activity, "初始化必须传游戏名！", Toast.LENGTH_SHORT).show();
			onInitFailed();
			return;
		}
		if (TextUtils.isEmpty(gameId)) {
			Toast.makeText(activity, "初始化必须传游戏id！", Toast.LENGTH_SHORT).show();
			onInitFailed();
			return;
		}
		// x工具初始化
		initExt(activity);
		// A repeated init after success skips every request and reports success straight away.
		// Otherwise it stores the device id and game title and loads the logo. With no network it
		// shows the no-network dialog, given the game id, instead of requesting.
		if (initSuccess) {
			onInitSuccess();
		} else {
			UserPrefs.initDeviceId(activity);
			UserPrefs.put(activity, "title", gameName);
			ToastUtil.loadResource(KWSdk.this.activity, "gameLogo");
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				DialogUtil.showNoNetworkDialog(activity,
						gameId);
			} else {
				requestInitData(gameId);
			}
		}
	}

	/**
	 * 判断是否已经登陆过，根据本地保存的用户选择进入的登录界面。
	 * 
	 * @param activity
	 *            当前上下文
	 * @param loginCallback
	 *            登录回调
	 */
	@KWSdkNotProguard
	public void judgeToLogin(Activity activity, LoginCallback loginCallback) {
		// initFailed starts false, so calling this before init has run is not blocked. Clearing
		// roleInfoSent lets the new session report role info once.
		if (initFailed) {
			ToastUtil.show("游戏sdk初始化失败，请检查网络连接并退出重试！！！");
			return;
		}
		roleInfoSent = false;
		ApiRequest.setCallback(loginCallback);
		User user = UserPrefs.getUser(activity);
		// 没有本地用户直接选择快捷登录和普通登录
		if (user == null) {
			User lastLoginUser = new UserDao(activity).getLoginUser();
			if (lastLoginUser == null) {
				activity.startActivity(new Intent(activity,
						CommonLoginActivity.class));
			} else {
				Intent i = new Intent(activity, AutoOrQuickLoginActivity.class);
				i.putExtra("loginType", 147);
				i.putExtra("user", lastLoginUser);
				activity.startActivity(i);
			}

		} else {
			// 如果用户选择可以自动登陆，则进入自动登陆界面
			if (UserPrefs.isAutoLogin(activity)) {
				Intent i = new Intent(activity, AutoOrQuickLoginActivity.class);
				i.putExtra("loginType", 741);
				i.putExtra("user", user);
				activity.startActivity(i);
			} else {
				// 进入快速登陆界面
				Intent i = new Intent(activity, AutoOrQuickLoginActivity.class);
				i.putExtra("loginType", 147);
				i.putExtra("user", user);
				activity.startActivity(i);
			}
		}
	}

	@KWSdkNotProguard
	public void showExitGameDlg(ExitGameCallback exitGameCallback,
			CancelExitGameCallback cancelCallback) {
		// The dialog is reused while it reports itself usable; otherwise a new one is built for
		// the current activity. Both callbacks are replaced on every call.
		if (exitDialog != null && exitDialog.isUsable()) {
			exitDialog.setCallbacks(exitGameCallback, cancelCallback);
			exitDialog.show();
		} else {
			exitDialog = new ExitDialog(activity);
			exitDialog.setCallbacks(exitGameCallback, cancelCallback);
			exitDialog.show();
		}

	}
}
