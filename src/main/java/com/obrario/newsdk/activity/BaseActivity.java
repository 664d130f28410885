/*
 * Base for the login dialogs. It supplies helpers that subclasses call from their own initViews: a
 * logo that opens the website, service phone and QQ rows, and a one-line announcement marquee. The
 * announcement callback is created per instance and reused by initNotice. Every helper looks up
 * views by resource name, so each needs a layout that contains those ids.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obrario.newsdk.bean.OnelLineNoticeInfoRes;
import com.obrario.newsdk.bean.ServeNumbersInfo;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.util.UserPrefs;
import com.obrario.newsdk.widget.MarqueeTextView;

public abstract class BaseActivity extends Activity {

	protected MarqueeTextView marqueeView;
	/**
	 * Built once with this activity, a label and the response class, and handed to
	 * ApiRequest.getAnnouncement in initNotice.
	 */
	private JsonCallback<OnelLineNoticeInfoRes> noticeRequest = new OneLineNoticeCallback(this, "\u4e00\u53e5\u8bdd\u516c\u544a", OnelLineNoticeInfoRes.class);

	final void showToast(String msg) {
		ToastUtil.show(this, msg);
	}

	/**
	 * Subclasses call this themselves, after setContentView, since the lookups need the inflated
	 * layout.
	 */
	protected abstract void initViews();

	protected void initTitleBar(String title) {
		View backButton = findViewById(ResourceIds.getViewId("iv_htwb_back"));
		backButton.setOnClickListener(new BackClickListener(this));
		TextView titleTextView = (TextView) findViewById(ResourceIds.getViewId("tv_htwb_title"));
		titleTextView.setText(title);
	}

	protected void initLogoButton() {
		View logoView = findViewById(ResourceIds.getViewId("iv_hlwd_logo"));
		logoView.setOnClickListener(new WebsiteClickListener(this));
	}

	protected void initServiceInfo() {
		// The saved service numbers feed both the displayed text and the click listeners, which
		// receive the same info object.
		ServeNumbersInfo numbersInfo = UserPrefs.getServeNumbers(this);
		TextView phoneTextView = (TextView) findViewById(ResourceIds.getViewId("tv_pw_phone_serve"));
		phoneTextView.setText("\u5ba2\u670d\u7535\u8bdd:" + numbersInfo.getTel());
		phoneTextView.setOnClickListener(new ServeCallListener(this, numbersInfo));
		TextView qqTextView = (TextView) findViewById(ResourceIds.getViewId("tv_pw_weixin_serve"));
		qqTextView.setText("QQ:" + numbersInfo.getShowqq());
		qqTextView.setOnClickListener(new ServiceQqClickListener(this, numbersInfo));
	}

	protected void initNotice() {
		// The marquee view is assigned before the announcement request starts.
		marqueeView = (MarqueeTextView) findViewById(ResourceIds.getViewId("mtv_foln"));
		ApiRequest.getAnnouncement(noticeRequest);
	}

}
