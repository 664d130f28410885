/*
 * Holds one gift row's views and its snid, and handles that row's exchange button.
 */
package com.obrario.newsdk.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrario.newsdk.app.AppHelper;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.DialogUtil;

class GiftHolder implements View.OnClickListener {

	final GiftAdapter outer;
	TextView typeView;
	TextView leftRateView;
	TextView contentView;
	Button exchangeButton;
	String snid;

	GiftHolder(GiftAdapter outer) {
		this.outer = outer;
	}

	public void setSnid(String snid) {
		this.snid = snid;
	}

	@Override
	public void onClick(View view) {
		// With no download URL, it shows the progress dialog (building it once) and requests the
		// code for this row's snid; GiftCodeCallback later dismisses the dialog.
		if (TextUtils.isEmpty(outer.downloadUrl)) {
			if (outer.dialog == null) {
				outer.dialog = DialogUtil.createDialog(outer.activity, "领取中...");
			} else {
				outer.dialog.show();
			}
			ApiRequest.getCardNumber(outer.activity, snid, outer.exchangeCallback);
		} else {
			// Otherwise it opens a fixed companion app if that app is installed, and if not, shows
			// a download dialog for downloadUrl.
			if (AppHelper.isAppInstalled(outer.activity, "com.tiegu.shouchong9665")) {
				AppHelper.launchApp(outer.activity, "com.tiegu.shouchong9665");
			} else {
				DialogUtil.showDownloadDialog(outer.activity, outer.downloadUrl);
			}
		}
	}

}
