/*
 * Static request layer between the SDK screens and the backend API. readChannelConfig and
 * readManifestConfig fill HttpUtil.appInfo with the triple {subAppId, channel, appKey} and save
 * the same values, plus a version, through UserPrefs.saveChannelInfo. Each request method builds a
 * TreeMap of form fields and passes it to HttpUtil.post; initData is the one GET. Many of them
 * take sessionid from index 0 and userid from index 2 of an array read from UserPrefs. Results go
 * either to a JsonCallback supplied by the caller or to one of the package's callback classes,
 * which dismiss the progress dialog created here and act on the parsed result. Login and
 * registration successes are reported through the shared static sLoginCallback.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.bean.DiscountResInfo;
import com.obrario.newsdk.bean.FindPswResult;
import com.obrario.newsdk.bean.InitDataBean;
import com.obrario.newsdk.bean.OnelLineNoticeInfoRes;
import com.obrario.newsdk.bean.RegistResInfo;
import com.obrario.newsdk.bean.YouHuiJuanInfoRes;
import com.obrario.newsdk.callback.RegisterFailListener;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.interf.LoginCallback;
import com.obrario.newsdk.interf.RoleInfoCallback;

import java.util.TreeMap;

import org.xutils.common.Callback;

public class ApiRequest {

	/**
	 * Endpoint constants on one host. Some are shared: URL_YOUHUIQUAN serves both
	 * getDiscountAndCoins and getUserMoney, and URL_PAY_ACTIVE serves both requestDiscountInfo and
	 * requestServiceInfo.
	 */
	private static final String URL_REGISTER = "https://api.game-sdk.example/api/Mber/register.html";
	private static final String URL_MOBILE_REGISTER = "https://api.game-sdk.example/api/Mber/mobileRegister.html";
	private static final String URL_LOGIN = "https://api.game-sdk.example/api/Mber/login.html";
	private static final String URL_LOOK_PASSWORD = "https://api.game-sdk.example/api/Mber/lookPassword.html";
	private static final String URL_MODIFY_PASSWORD = "https://api.game-sdk.example/api/Mber/modifyPassword.html";
	private static final String URL_KEFU = "https://api.game-sdk.example/api/Other/kefu.html";
	private static final String URL_CREATE_ORDER = "https://api.game-sdk.example/api/Pay/createOrder.html";
	private static final String URL_PAY_ACTIVE = "https://api.game-sdk.example/api/Pay/payactive.html";
	private static final String URL_PAYLIST = "https://api.game-sdk.example/api/Pay/paylist.html";
	private static final String URL_ORDER_LIST = "https://api.game-sdk.example/api/Pay/orderList.html";
	private static final String URL_ROLEINFO = "https://api.game-sdk.example/api/Mber/roleinfo.html";
	private static final String URL_MOBILECHANGE = "https://api.game-sdk.example/api/Mber/mobilechange.html";
	private static final String URL_SEND_SMSCODE = "https://api.game-sdk.example/api/Mber/mobile_sendMsg.html";
	private static final String URL_YOUHUIQUAN = "https://api.game-sdk.example/api/Mber/getmoney.html";
	private static final String URL_CREATE_ALIPAY_ORDER = "https://api.game-sdk.example/api/Pay/alipaysign.html";
	private static final String URL_CREATE_KWB_ORDER = "https://api.game-sdk.example/api/Pay/createKwbOrder.html";
	private static final String URL_PAY = "https://api.game-sdk.example/api/Pay/p_pay.html";
	private static final String URL_MESSAGES = "https://api.game-sdk.example/api/Other/messages.html";
	private static final String URL_CHECK_MESSAGES = "https://api.game-sdk.example/api/Other/check_messages.html";
	private static final String URL_DELETE_MESSAGES = "https://api.game-sdk.example/api/Other/del_messages.html";
	private static final String URL_ANNOUNCE = "https://api.game-sdk.example/api/Other/announce.html";
	private static final String URL_UPGRADE = "https://api.game-sdk.example/api/Other/upgrade.html";
	private static final String URL_GETPICINFO = "https://api.game-sdk.example/api/Other/getPicInfo.html";
	private static final String URL_GETCARDNUMBER = "https://api.game-sdk.example/api/Other/getCardnumber.html";
	private static final String URL_GET_SENDNUMBER = "https://api.game-sdk.example/api/Other/getSendnumber.html";
	private static final String URL_SPREADGAME = "https://api.game-sdk.example/api/Other/spreadGame.html";
	private static final String URL_KAIFU_ACTIVE = "https://api.game-sdk.example/api/Other/kaifuactive.html";
	private static final String URL_POINT = "https://api.game-sdk.example/api/Other/point.html";
	private static final String URL_INIT = "https://api.game-sdk.example/api/Other/init.html";

	/**
	 * Process-wide login listener. AutoLoginCallback, LoginWithDialogCallback and
	 * MobileRegisterCallback call loginSuccess on it directly when a request succeeds, so it has
	 * to be assigned through setCallback before any of those requests can complete.
	 */
	public static LoginCallback sLoginCallback;

	/**读取渠道配置*/
	public static boolean readChannelConfig(Activity activity, final String subAppId) {
		// The channel string is expected as appkey-channel-version. If it is empty or does not
		// split into exactly three parts, the method returns false and leaves HttpUtil.appInfo and
		// the saved prefs untouched.
		String channel = KWChannelUtil.getChannel(activity);
		if (!TextUtils.isEmpty(channel)) {
			// appkey-渠道标示-version
			String[] splits = channel.split("-");
			// String.split drops trailing empty strings, so "abc-7-" gives two parts and is
			// rejected; an extra dash segment also fails the length check.
			if (splits != null && 3 == splits.length) {
				// Example: "abc-7-12" gives appInfo {subAppId, "channel7", "abc"}, a saved info
				// string of subAppId + "-channel7-abc", and version "12". The "channel" prefix is
				// added here but not in readManifestConfig.
				HttpUtil.appInfo = new String[] { subAppId, "channel" + splits[1],
						splits[0] };

				String info = subAppId + "-channel" + splits[1] + "-" + splits[0];
				UserPrefs.saveChannelInfo(activity, subAppId, info,
						splits[2]);
				LogUtil.log("db_and_db", "ZipComment:" + "\n" + "appId=channel"
						+ splits[1] + " appKey=" + splits[0]
						+ " version=" + splits[2]);

				return true;
			}
		}
		return false;
	}

	/**读取Manifest中的配置参数*/
	public static boolean readManifestConfig(Activity activity, final String subAppId) {
		String channel;
		String appKey;
		String version;
		// A missing package, or a null metaData bundle when the manifest declares no meta-data,
		// throws inside this block. The exception is caught below and turned into a false return.
		try {
			PackageManager pm = activity.getPackageManager();
			ApplicationInfo applicationInfo = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			channel = applicationInfo.metaData.getString("KUWIWAN_CHANNEL");
			appKey = applicationInfo.metaData.getString("KUWIWAN_APPKEY");
			version = applicationInfo.metaData.getString("KUWIWAN_VERSION");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("RequestManager", "获取配置参数异常：" + e.getMessage());
			return false;
		}
		// The keys are checked in the order channel, appKey, version, so the toast names only the
		// first missing one. On any failure appInfo is not written.
		if (TextUtils.isEmpty(channel)) {
			ToastUtil.show("未获取到配置参数：KUWIWAN_CHANNEL");
			return false;
		} else if(TextUtils.isEmpty(appKey)) {
			ToastUtil.show("未获取到配置参数：KUWIWAN_APPKEY");
			return false;
		} else if(TextUtils.isEmpty(version)) {
			ToastUtil.show("未获取到配置参数：KUWIWAN_VERSION");
			return false;
		}
		// Uses the same slot layout as readChannelConfig, but the channel value is taken exactly
		// as written in the manifest.
		HttpUtil.appInfo = new String[]{ subAppId, channel, appKey};

		String info = subAppId + "-" + channel + "-" + appKey;
		UserPrefs.saveChannelInfo(activity, subAppId, info, version);
		LogUtil.log("db_and_db", "mainfest:" + "\n" + "appId=" + channel + " appKey=" + appKey + " version=" + version);
		Log.w("db_and_db", "get from Mainfest");
		return true;
	}


	/**初始化数据*/
	public static void initData(final String gameId, final JsonCallback<InitDataBean> callback){
		// The gameId is appended to the query string as is, with no encoding, and the response is
		// parsed into InitDataBean.
		HttpUtil.get(URL_INIT + "?gameid=" + gameId, callback);
	}



	/**设置登录回调*/
	public static void setCallback(LoginCallback callback){
		// Replaces any earlier listener; only one is held at a time.
		ApiRequest.sLoginCallback = callback;
	}

	/**静默登录*/
	public static Callback.Cancelable loginAccount(Activity activity, String username, String password, boolean isRegister){
		// The gameName comes from the "title" pref and is stored with the account after success.
		// The password is also handed to the callback so it can be saved locally.
		String gameName = UserPrefs.getString(activity, "title");
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("username", username);
		treeMap.put("password", password);
		// No dialog is shown. If the request fails or the server result is not 1,
		// AutoLoginCallback opens CommonLoginActivity and finishes this activity. The returned
		// Cancelable lets the caller abort the request.
		return HttpUtil.post(URL_LOGIN, treeMap, new AutoLoginCallback("自动登录", RegistResInfo.class, activity, password, gameName));
	}

	/**带Dialog登录*/
	public static void loginWithDialog(Activity activity, String username, String password, int loginType){
		// Sends the same request as loginAccount, but shows a progress dialog that
		// LoginWithDialogCallback dismisses. A loginType of 1 reports a server rejection in an
		// error dialog; other values use a toast.
		String gameName = UserPrefs.getString(activity, "title");
		Dialog dialog = DialogUtil.createDialog(activity, "登录中...");
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("username", username);
		treeMap.put("password", password);
		HttpUtil.post(URL_LOGIN, treeMap,
				new LoginWithDialogCallback("登录", RegistResInfo.class, activity, password, gameName, dialog,loginType));
	}


	/**手机号注册*/
	public static void registerByMobile(Activity activity, String mobile, String encrypt, RegisterFailListener completion){
		// The deviceid comes from the "deviceId" pref. No password is sent; MobileRegisterCallback
		// stores the password returned in the server's userinfo instead.
		Dialog dialog = DialogUtil.createDialog(activity, "注册中...");
		String deviceId = UserPrefs.getString(activity, "deviceId");
		String gameName = UserPrefs.getString(activity, "title");
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("mobile", mobile);
		treeMap.put("encrypt", encrypt);
		treeMap.put("deviceid", deviceId);
		HttpUtil.post(URL_MOBILE_REGISTER, treeMap,
				new MobileRegisterCallback("手机号注册", RegistResInfo.class, activity, gameName, dialog, mobile, completion));
	}

	/**用户名注册*/
	public static void registerByUsername(Activity activity, String username, String password, RegisterFailListener completion){
		// Unlike mobile registration, the password the user typed is passed to RegisterCallback
		// along with the dialog and the completion listener.
		Dialog dialog = DialogUtil.createDialog(activity, "注册中...");
		String gameName = UserPrefs.getString(activity, "title");
		String deviceId = UserPrefs.getString(activity, "deviceId");
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("username", username);
		treeMap.put("password", password);
		treeMap.put("deviceid", deviceId);
		HttpUtil.post(URL_REGISTER, treeMap, new RegisterCallback("用户名注册", RegistResInfo.class, activity, password, gameName, dialog, completion));
	}

	/**找回密码*/
	public static void resetPassword(Activity activity, String mobile, String encrypt, String newPassword){
		// The mobile, the encrypt value and the new password are posted together. FindPswCallback
		// also receives newPassword and mobile for its own handling.
		Dialog dialog = DialogUtil.createDialog(activity, "重置中...");
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("mobile", mobile);
		treeMap.put("encrypt", encrypt);
		treeMap.put("newpwd", newPassword);
		HttpUtil.post(URL_LOOK_PASSWORD, treeMap,
				new FindPswCallback("找回密码", FindPswResult.class, dialog, activity, newPassword, mobile));
	}

	/**修改密码*/
	public static void modifyPassword(Activity activity, String oldPassword, String newPassword, String rePassword){
		Dialog dialog = DialogUtil.createDialog(activity, "修改中...");
		// The array from getUserTitleInfo is used here as in the other session-bound calls: index
		// 0 is sent as sessionid and index 2 as userid. The whole array and rePassword also go to
		// ChangePswCallback.
		String[] infos = UserPrefs.getUserTitleInfo(activity);
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("sessionid", infos[0]);
		treeMap.put("userid", infos[2]);
		treeMap.put("password", oldPassword);
		treeMap.put("newpwd", newPassword);
		treeMap.put("renewpwd", rePassword);
		HttpUtil.post(URL_MODIFY_PASSWORD, treeMap,
				new ChangePswCallback("修改密码", AuthCodeRes.class, activity, rePassword, infos, dialog));
	}

	/**绑定手机号*/
	public static void bindMobile(Activity activity, String oldMobile, String newMobile, String encrypt, int bindType){
		// Both the current and the new number are sent. bindType and both numbers are also passed
		// to BindMobileCallback.
		Dialog dialog = DialogUtil.createDialog(activity, "绑定中...");
		String[] infos = UserPrefs.getUserTitleInfo(activity);
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("sessionid", infos[0]);
		treeMap.put("userid", infos[2]);
		treeMap.put("mobile", oldMobile);
		treeMap.put("newmobile", newMobile);
		treeMap.put("encrypt", encrypt);
		HttpUtil.post(URL_MOBILECHANGE, treeMap,
				new BindMobileCallback("绑定", AuthCodeRes.class, dialog, activity, bindType, oldMobile, newMobile));
	}


	/**发送验证验证码*/
	public static void sendSmsCode(Activity activity, int authCodeType, String mobile, JsonCallback callback){
		TreeMap<String, String> treeMap = new TreeMap<>();
		// For types 1 and 4, no userid or sessionid is added, so those codes can be requested
		// without a stored session. Every other type reads the session array first.
		if(1 != authCodeType && 4 != authCodeType){
			String[] infos = UserPrefs.getUserTitleInfo(activity);
			treeMap.put("userid", infos[2]);
			treeMap.put("sessionid", infos[0]);
		}
		treeMap.put("type", String.valueOf(authCodeType));
		treeMap.put("mobile", mobile);
		// sign_mobile is computed from a fixed prefix joined with the mobile, so the signature
		// differs for each number and has to match the mobile field sent beside it.
		String sign = ToastUtil.sign("YOUR_SMS_SIGN_KEY+" + mobile);
		treeMap.put("sign_mobile", sign);
		HttpUtil.post(URL_SEND_SMSCODE, treeMap, callback);
	}

	/**获取优惠券和快玩币数量*/
	public static void getDiscountAndCoins(Activity activity, String gameType, final String orderName, final String orderId, final String orderPrice){
		// Uses the same endpoint and fields as getUserMoney, but shows a dialog and lets
		// PayCouponCallback handle the result together with the order name, id, price and
		// gameType.
		Dialog dialog = DialogUtil.createDialog(activity, "加载中...");
		String[] infos = UserPrefs.getUserTitleInfo(activity);
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("userid", infos[2]);
		treeMap.put("sessionid", infos[0]);
		HttpUtil.post(URL_YOUHUIQUAN, treeMap,
				new PayCouponCallback("获取优惠劵和快玩币数量", YouHuiJuanInfoRes.class, dialog, activity, orderName, orderId, orderPrice, gameType));
	}

	/**获取优惠券和快玩币数量，结果交给调用方处理*/
	public static void getUserMoney(Activity activity, JsonCallback callback){
		String[] infos = UserPrefs.getUserTitleInfo(activity);
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("userid", infos[2]);
		treeMap.put("sessionid", infos[0]);
		HttpUtil.post(URL_YOUHUIQUAN, treeMap, callback);
	}

	/**创建ali支付宝订单*/
	public static void createAlipaySign(Activity activity, String payName, String money, String cpDescripte, String alipayOrderId, JsonCallback callback){
		String[] infos = UserPrefs.getUserTitleInfo(activity);
		// Joins infos[3] and payName with a dash; for example, "X" and "gold" give "X-gold". The
		// body text is sent under the key cpPayBoby as spelled.
		String cpPayName = infos[3] + "-" + payName;
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("userid", infos[2]);
		treeMap.put("sessionid", infos[0]);
		treeMap.put("cpPayName", cpPayName);
		treeMap.put("cpPrice", money);
		treeMap.put("cpPayBoby", cpDescripte);
		treeMap.put("orderNumber", alipayOrderId);
		HttpUtil.post(URL_CREATE_ALIPAY_ORDER, treeMap, callback);
	}

	/**创建快玩币订单*/
	public static void createKwbOrder(Activity activity, String paymoney, boolean isHasCoupon, String couponId, String payId, JsonCallback callback){
		String[] infos = UserPrefs.getUserTitleInfo(activity);
		TreeMap<String, String> treeMap = new TreeMap<>();
		// This call also sends the username, taken from index 1 of the same array.
		treeMap.put("username", infos[1]);
		treeMap.put("sessionid", infos[0]);
		treeMap.put("userid", infos[2]);
		treeMap.put("money", paymoney);
		treeMap.put("pay_id", payId);
		// payactive is "2" when a coupon is used and "0" otherwise. couponId goes into payvalue in
		// both cases.
		treeMap.put("payactive", isHasCoupon ? "2" : "0");
		treeMap.put("payvalue", couponId);
		HttpUtil.post(URL_CREATE_KWB_ORDER, treeMap, callback);
	}

	/**支付订单*/
	public static void payOrder(Activity activity, String isNeedRole, int payType, String payValue, String orderId, String couponId, String voucherId, JsonCallback callback){
		// Reads getUserSession rather than getUserTitleInfo. Indices 0 to 2 are sent as sessionid,
		// username and userid; indices 3 and 4 supply roleid and zoneid when needed.
		String[] infos = UserPrefs.getUserSession(activity);
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("sessionid", infos[0]);
		treeMap.put("username", infos[1]);
		treeMap.put("userid", infos[2]);
		treeMap.put("type", String.valueOf(payType));
		treeMap.put("value", payValue);
		treeMap.put("orderId", orderId);
		treeMap.put("yhq", couponId);
		treeMap.put("djq", voucherId);
		// Only the exact string "1" adds the role fields; null, "0" or any other value sends the
		// payment without them.
		if("1".equals(isNeedRole)){
			treeMap.put("roleid", infos[3]);
			treeMap.put("zoneid", infos[4]);
		}
		HttpUtil.post(URL_PAY, treeMap, callback);
	}

	/**创建游戏币订单*/
	public static void createOrder(Activity activity, String isNeedRole, String money, String goodsIndex, String orderId, JsonCallback callback){
		// Follows the same session layout and "1"-only role rule as payOrder.
		String[] infos = UserPrefs.getUserSession(activity);
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("sessionid", infos[0]);
		treeMap.put("username", infos[1]);
		treeMap.put("userid", infos[2]);
		treeMap.put("money", money);
		treeMap.put("pay_id", goodsIndex);
		treeMap.put("orderId", orderId);
		if("1".equals(isNeedRole)){
			treeMap.put("roleid", infos[3]);
			treeMap.put("zoneid", infos[4]);
		}
		HttpUtil.post(URL_CREATE_ORDER, treeMap, callback);
	}

	//获取充值折扣
	public static void requestDiscountInfo(Activity activity){
		Dialog dialog = DialogUtil.createDialog(activity, "请求中...");
		// Sends no form fields. DiscountCallback stores the returned rate, updates DiscountManager
		// and opens the recharge screen.
		HttpUtil.post(URL_PAY_ACTIVE, null, new DiscountCallback("获取充值折扣信息", DiscountResInfo.class, dialog, activity));
	}



	/**获取充值和交易记录*/
	public static void queryPayList(int type, Activity activity, JsonCallback callback){
		String[] infos = UserPrefs.getUserTitleInfo(activity);
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("userid", infos[2]);
		treeMap.put("sessionid", infos[0]);
		// A type of 0 selects the pay list; any other value selects the order list.
		String url = 0 == type ? URL_PAYLIST : URL_ORDER_LIST;
		HttpUtil.post(url, treeMap, callback);
	}

	//发送角色信息
	public static void sendRoleInfo(Activity activity, TreeMap<String, String> treeMap, RoleInfoCallback callback){
		// The caller's map is modified in place: sessionid, username and userid are added,
		// replacing any values it already held under those keys. SendRoleInfoCallback parses the
		// reply as AuthCodeRes for the RoleInfoCallback.
		String[] infos = UserPrefs.getUserTitleInfo(activity);
		treeMap.put("sessionid", infos[0]);
		treeMap.put("username", infos[1]);
		treeMap.put("userid", infos[2]);
		HttpUtil.post(URL_ROLEINFO, treeMap, new SendRoleInfoCallback("发送角色信息", AuthCodeRes.class, callback));
	}


	/**客服、充值折扣、升级及提示图片信息*/
	public static void requestServiceInfo(JsonCallback kefuCallback, JsonCallback payActiveCallback,
										  JsonCallback upgradeCallback, JsonCallback picCallback){
		// Issues four separate requests, each with its own callback; none of them waits for
		// another.
		HttpUtil.post(URL_KEFU, null, kefuCallback);
		HttpUtil.post(URL_PAY_ACTIVE, null, payActiveCallback);
		TreeMap<String, String> treeMap = new TreeMap<>();
		// Uses the application context from x.app() because no Activity is passed in; the stored
		// "kwVersion" value is sent as version.
		String version = UserPrefs.getString(org.xutils.x.app(), "kwVersion");
		treeMap.put("version", version);
		HttpUtil.post(URL_UPGRADE, treeMap, upgradeCallback);
		HttpUtil.post(URL_GETPICINFO, null, picCallback);
	}

	/**公告一行通知*/
	public static void getAnnouncement(JsonCallback<OnelLineNoticeInfoRes> callback){
		HttpUtil.post(URL_ANNOUNCE, null, callback);
	}

	/**弹屏公告*/
	public static void getPoint(JsonCallback callback){
		HttpUtil.post(URL_POINT, null, callback);
	}

	/**礼包列表*/
	public static void getSendNumber(JsonCallback callback){
		HttpUtil.post(URL_GET_SENDNUMBER, null, callback);
	}

	/**领取礼包码*/
	public static void getCardNumber(Activity activity, String snid, JsonCallback callback){
		String[] infos = UserPrefs.getUserTitleInfo(activity);
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("snid", snid);
		treeMap.put("sessionid", infos[0]);
		treeMap.put("userid", infos[2]);
		HttpUtil.post(URL_GETCARDNUMBER, treeMap, callback);
	}

	/**发现游戏列表*/
	public static void spreadGame(JsonCallback callback){
		HttpUtil.post(URL_SPREADGAME, null, callback);
	}

	/**开服活动*/
	public static void getKaifuActive(JsonCallback callback){
		HttpUtil.post(URL_KAIFU_ACTIVE, null, callback);
	}


	/**获取站内信消息列表*/
	public static void getMessages(Activity activity, JsonCallback callback){
		String[] infos = UserPrefs.getUserTitleInfo(activity);
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("sessionid", infos[0]);
		treeMap.put("userid", infos[2]);
		// Paging is fixed, so this always asks for page 1 with a count of 20.
		treeMap.put("count", "20");
		treeMap.put("page", "1");
		HttpUtil.post(URL_MESSAGES, treeMap, callback);
	}

	/**检查消息状态*/
	public static void checkMessage(Activity activity, String messageId, JsonCallback callback){
		String[] infos = UserPrefs.getUserTitleInfo(activity);
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("sessionid", infos[0]);
		treeMap.put("userid", infos[2]);
		// The message id is sent under "mid" here, while deleteMessage sends it under "id".
		treeMap.put("mid", messageId);
		HttpUtil.post(URL_CHECK_MESSAGES, treeMap, callback);
	}

	/**删除消息*/
	public static void deleteMessage(Activity activity, String messageId, JsonCallback callback){
		String[] infos = UserPrefs.getUserTitleInfo(activity);
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("sessionid", infos[0]);
		treeMap.put("userid", infos[2]);
		treeMap.put("id", messageId);
		HttpUtil.post(URL_DELETE_MESSAGES, treeMap, callback);
	}
}
