/*
 * Shows one message in full and reports it as read. onCreate takes the message from the launching
 * intent under the key "UnReadMsgInfo", which MyMsgActivity fills in. It then opens the
 * read-message store and calls initViews, which relies on both being set. initViews sends a read
 * request when needed, puts the subject in the title and loads the HTML body into a WebView. The
 * two header links close either this screen alone or hand off to ActivityUtil.finishAll.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.bean.ReadMsgInfoRes;
import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.dao.ReadMsgDao;
import com.obrario.newsdk.util.ActivityUtil;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.ResourceIds;

public class MsgDetailActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private TextView backToGameView;
	UnReadMsgInfo msgInfo;
	ReadMsgDao readStore;
	private JsonCallback<ReadMsgInfoRes> readCallback = new ReadMsgRequest(this, "已读消息", ReadMsgInfoRes.class);

	private void initViews() {
		// Looks up any id the local store keeps for this message; an empty result, or a status of
		// 0, triggers the server read request.
		String id = readStore.getDeleteMsgId(msgInfo.getId());
		if (msgInfo.getStatus() == 0 || TextUtils.isEmpty(id)) {
			ApiRequest.checkMessage(this, msgInfo.getId(), readCallback);
		}
		backButton = (ImageView) findViewById(ResourceIds.getViewId("iv_htwbbg_back"));
		TextView titleView = (TextView) findViewById(ResourceIds.getViewId("tv_htwbbg_title"));
		titleView.setText(msgInfo.getSubject());
		backToGameView = (TextView) findViewById(ResourceIds.getViewId("tv_htwbbg_bgame"));
		WebView webView = (WebView) findViewById(ResourceIds.getViewId("wv_amd_content"));
		LogUtil.log("MsgDetailActivity", msgInfo.getContent());
		// The body is an HTML string, not a URL, so it is loaded with a null base URL as text/html
		// in UTF-8.
		webView.loadDataWithBaseURL(null, msgInfo.getContent(), "text/html", "UTF-8", null);
		backButton.setOnClickListener(this);
		backToGameView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == backToGameView) {
			ActivityUtil.finishAll();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initViews, which dereferences msgInfo on its first line.
		msgInfo = getIntent().getParcelableExtra("UnReadMsgInfo");
		LogUtil.log("MsgDetailActivity", msgInfo + "");
		setContentView(ResourceIds.getLayoutId("activity_msg_detail"));
		ActivityUtil.addActivity(this);
		// Created before initViews because initViews queries it immediately.
		readStore = new ReadMsgDao(this);
		initViews();
	}
}
