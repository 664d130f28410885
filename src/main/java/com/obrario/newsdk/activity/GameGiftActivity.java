/*
 * Shows the game's gift packs in a list. onCreate inflates the layout, sets up the window and
 * calls initViews. initViews looks up the header, loading and empty-state views, attaches a
 * GiftAdapter to the list, makes the loading layout visible and fires the gift request through
 * giftRequest. Apart from the list, the views are kept in package-visible fields, and this class
 * does not touch them again after the lookup.
 */
package com.obrario.newsdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.newsdk.adapter.GiftAdapter;
import com.obrario.newsdk.bean.GameGiftInfoRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ActivityUtil;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ResourceIds;

public class GameGiftActivity extends BaseCenterActivity {

	/**
	 * Callback for the gift request, built with this activity, a request label and the response
	 * type.
	 */
	private JsonCallback<GameGiftInfoRes> giftRequest = new GameGiftCallback(this, "礼包信息", GameGiftInfoRes.class);

	RelativeLayout loadingLayout;
	ProgressBar progressBar;
	TextView noGiftText;
	ImageView gameIcon;
	TextView gameNameText;
	TextView totalCountText;
	TextView downFlyNoticeText;
	
	GiftAdapter giftAdapter;

	private void initViews() {
		initTitleBar("游戏礼包");
		

		loadingLayout = (RelativeLayout) findViewById(ResourceIds.getViewId("rl_agg_loading"));
		progressBar = (ProgressBar) findViewById(ResourceIds.getViewId("pb_agg_loading"));
		noGiftText = (TextView) findViewById(ResourceIds.getViewId("tv_agg_no_gift"));
		gameIcon = (ImageView) findViewById(ResourceIds.getViewId("iv_agg_game_icon"));
		gameNameText = (TextView) findViewById(ResourceIds.getViewId("tv_agg_gname"));
		totalCountText = (TextView) findViewById(ResourceIds.getViewId("tv_agg_total_count"));
		downFlyNoticeText = (TextView) findViewById(ResourceIds.getViewId("tv_agg_down_fly_notice"));
		// The list itself is only needed here to attach the adapter, so it stays a local variable;
		// the adapter is kept in a field.
		ListView giftLv = (ListView) findViewById(ResourceIds.getViewId("lv_agg_gift"));
		
		giftAdapter = new GiftAdapter(this);
		giftLv.setAdapter(giftAdapter);
		
		// The loading layout is shown just before the request is sent; nothing in this class hides
		// it again.
		loadingLayout.setVisibility(View.VISIBLE);
		ApiRequest.getSendNumber(giftRequest);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(ResourceIds.getLayoutId("activity_game_gift"));
		
		ActivityUtil.setupWindow(this);
		
		initViews();
	}

}
