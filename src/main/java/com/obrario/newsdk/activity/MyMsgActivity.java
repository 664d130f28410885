/*
 * Lists the user's messages and opens one when it is tapped. Views and the adapter are built once
 * in onCreate. The message list is fetched again on every onResume through a callback that is
 * given this activity, so returning from a detail screen triggers a new fetch. A tap passes the
 * chosen message as a parcelable to MsgDetailActivity under the same key that activity reads.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.adapter.MessageAdapter;
import com.obrario.newsdk.adapter.MessageHolder;
import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.bean.UnReadMsgInfoRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ActivityUtil;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ResourceIds;

public class MyMsgActivity extends BaseCenterActivity implements AdapterView.OnItemClickListener {

	MessageAdapter msgAdapter;
	TextView noDataView;
	ProgressBar loadingBar;
	private JsonCallback<UnReadMsgInfoRes> msgCallback = new UnReadMsgRequest(this, "我的消息", UnReadMsgInfoRes.class);

	private void initViews() {
		initTitleBar("我的消息");
		loadingBar = (ProgressBar) findViewById(ResourceIds.getViewId("pb_amm_loading"));
		noDataView = (TextView) findViewById(ResourceIds.getViewId("tv_amm_no_data"));
		ListView listView = (ListView) findViewById(ResourceIds.getViewId("lv_amm"));
		msgAdapter = new MessageAdapter(this);
		listView.setAdapter(msgAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("activity_my_msg"));
		ActivityUtil.addActivity(this);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each row's view carries its MessageHolder as a tag, set up by MessageAdapter.
		MessageHolder holder = (MessageHolder) view.getTag();
		holder.showDeleteIcon();
		// The message comes from the adapter by position, not from the row view.
		UnReadMsgInfo msgInfo = msgAdapter.getMessage(position);
		Intent detailIntent = new Intent(this, MsgDetailActivity.class);
		detailIntent.putExtra("UnReadMsgInfo", msgInfo);
		startActivity(detailIntent);
	}

	@Override
	protected void onResume() {
		// Placed in onResume rather than onCreate so the list is refetched each time the screen
		// comes back into view.
		ApiRequest.getMessages(this, msgCallback);
		super.onResume();
	}
}
