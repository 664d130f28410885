/*
 * Handles the reply to the init-data request that requestInitData sends. On error it shows a
 * toast, closes the progress dialog and reports failure through KWSdk. On a result it turns debug
 * logging on or off from the reply, then loads configuration. When that succeeds it calls
 * fetchConfigs, which starts the next stage of init.
 */
package com.obrario.newsdk.out;

import com.obrario.newsdk.bean.InitDataBean;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.NetworkUtil;
import com.obrario.newsdk.util.ToastUtil;

class InitDataCallback extends JsonCallback<InitDataBean> {
	final KWSdk sdk;
	private final String gameId;

	InitDataCallback(KWSdk sdk, String requestName, Class<InitDataBean> resClass,
			String gameId) {
		super(requestName, resClass);
		this.sdk = sdk;
		this.gameId = gameId;
	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback) {
		super.onError(throwable, isOnCallback);
		// The two messages differ only in how many exclamation marks they carry, so the toast
		// tells a failure with the network up from one with it down.
		if (NetworkUtil.isNetworkAvailable(sdk.activity)) {
			ToastUtil.show("网络异常，请检查网络连接并退出重试！！！");
		} else {
			ToastUtil.show("网络异常，请检查网络连接并退出重试！");
		}
		// The progress dialog exists only when init asked for one, and it is cleared to null so
		// that later paths do not dismiss it again.
		if (sdk.showProgress && sdk.progressDialog != null) {
			sdk.progressDialog.dismiss();
			sdk.progressDialog = null;
		}

		sdk.onInitFailed();
	}

	@Override
	public void onResult(final InitDataBean bean) {
		/**调试状态初始化*/
		if (1 == bean.getDebug_status()) {
			LogUtil.setDebug(true);
		} else {
			LogUtil.setDebug(false);
		}

		// A status of 0 reads configuration from the manifest and any other value reads channel
		// configuration. If either read returns false, init fails here and fetchConfigs is never
		// reached.
		if (bean.getDabao_status() == 0) {
			if (!ApiRequest.readManifestConfig(sdk.activity, gameId)) {
				if (sdk.showProgress && sdk.progressDialog != null) {
					sdk.progressDialog.dismiss();
					sdk.progressDialog = null;
				}
				sdk.onInitFailed();
				return;
			}
		} else {
			if (!ApiRequest.readChannelConfig(sdk.activity, gameId)) {
				if (sdk.showProgress && sdk.progressDialog != null) {
					sdk.progressDialog.dismiss();
					sdk.progressDialog = null;
				}
				sdk.onInitFailed();
				return;
			}
		}
		sdk.fetchConfigs();
	}

}
