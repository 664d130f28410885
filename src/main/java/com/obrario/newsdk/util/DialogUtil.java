/*
 * Builds and shows the SDK's alert and progress dialogs. The update dialog either opens the update
 * download screen or resumes init through onInitSuccess. The other button handlers also call back
 * into the SDK: the exit-pay dialog reports cancellation through KWSdk's pay callback, the
 * no-network dialog retries KWSdk.requestInitData, and the gift download dialog starts
 * DownloadManager.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.obrario.newsdk.activity.GameUpdateDownloadingActivity;
import com.obrario.newsdk.bean.UpdateInfo;
import com.obrario.newsdk.download.DownloadManager;
import com.obrario.newsdk.out.KWSdk;

/**
 * sdk对话框，返回的对话框都已显示
 */
public class DialogUtil {

	/**
	 * Common base that sets a fixed hint title and the message. Callers add the buttons, and some
	 * replace the title.
	 */
	private static AlertDialog.Builder builder(Activity activity, String msg) {
		return new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg);
	}

	/** 加载中 */
	public static Dialog createDialog(Context context, String msg) {
		// The dialog cannot be cancelled by the user, so the caller must dismiss the returned
		// dialog.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	/** 充值时取消了支付 */
	public static Dialog showPayCancelledDialog(final Activity activity, boolean cancelable) {
		// The continue button has no listener and only closes the dialog; the exit button finishes
		// the activity.
		return builder(activity, "支付已取消，是否继续充值？").setCancelable(cancelable)
				.setPositiveButton("继续充值", null)
				.setNegativeButton("退出", (d, w) -> activity.finish()).show();
	}

	/** 退出游戏支付：通知支付取消 */
	public static Dialog showExitDialog(final Activity activity, boolean cancelable) {
		// Giving up calls OnPayCancel before finishing the activity, so getPayCallback must
		// already return the game's callback.
		return builder(activity, "确定要放弃本次支付吗？").setCancelable(cancelable)
				.setPositiveButton("继续支付", null)
				.setNegativeButton("放弃支付", (d, w) -> {
					KWSdk.getInstance().getPayCallback().OnPayCancel();
					activity.finish();
				}).show();
	}

	/** 礼包码：mode 0 领取成功，1 已领取过；复制到剪贴板 */
	public static void showCardDialog(Activity activity, String code, int mode) {
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("礼包码", code));
		// The code is copied to the clipboard before the dialog appears. Any mode other than 0
		// gets the already-claimed title.
		builder(activity, "礼包码：" + code + "\n已复制到剪贴板").setTitle(mode == 0 ? "领取成功" : "您已领取过该礼包")
				.setPositiveButton("确定", null).show();
	}

	public static void showDownloadDialog(Activity activity, final String url) {
		// Confirming starts the download through the shared DownloadManager, which installs the
		// APK once the download succeeds.
		builder(activity, "领取礼包需要安装配套应用，是否下载？").setNegativeButton("取消", null)
				.setPositiveButton("下载", (d, w) -> DownloadManager.getInstance().download(url)).show();
	}

	public static void showError(Activity activity, String msg) {
		builder(activity, msg).setPositiveButton("确定", null).show();
	}

	/** 微信、银联单笔限额 */
	public static void showLimitDialog(Activity activity) {
		builder(activity, "微信、银联单笔支付不能超过2000元，请分次支付或选择其他支付方式！").setPositiveButton("知道了", null).show();
	}

	public static void showNoNetworkDialog(Activity activity, final String gameId) {
		// Back cannot dismiss this dialog; its only button retries init with the same gameId.
		builder(activity, "网络连接失败，请检查网络后重试！").setCancelable(false)
				.setPositiveButton("重试", (d, w) -> KWSdk.getInstance().requestInitData(gameId)).show();
	}

	public static void showPaySuccessDialog(final Activity activity) {
		// Back cannot dismiss this dialog; confirming finishes the activity.
		builder(activity, "支付成功！").setCancelable(false)
				.setPositiveButton("确定", (d, w) -> activity.finish()).show();
	}

	/** 强更（ustatus非0）不能关闭；稍后更新则继续初始化 */
	public static Dialog showUpdateDialog(final Activity activity, final UpdateInfo info) {
		// The update screen receives the game name from getSpecial and the download URL from
		// getDurl.
		AlertDialog.Builder b = builder(activity, info.getContent()).setTitle("发现新版本")
				.setPositiveButton("立即更新", (d, w) -> activity.startActivity(new Intent(activity, GameUpdateDownloadingActivity.class)
						.putExtra("gameName", info.getSpecial()).putExtra("updateUrl", info.getDurl())));
		// For example, ustatus 0 adds a later button that continues init and lets back dismiss the
		// dialog. Any other value leaves only the update button and blocks back.
		if (info.getUstatus() == 0)
			b.setNegativeButton("以后再说", (d, w) -> KWSdk.getInstance().onInitSuccess());
		return b.setCancelable(info.getUstatus() == 0).show();
	}
}
