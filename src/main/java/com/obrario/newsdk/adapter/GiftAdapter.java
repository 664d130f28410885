/*
 * Binds a list of gift packs to rows that show the name, the remaining percentage, a description
 * and an exchange button. Each row's GiftHolder handles clicks and reads the adapter's
 * downloadUrl, activity, shared progress dialog and shared exchangeCallback. GiftCodeCallback
 * dismisses that same dialog when the request ends. updateGifts replaces both the URL and the list
 * and then refreshes the view.
 */
package com.obrario.newsdk.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obrario.newsdk.bean.GameGiftInfo;
import com.obrario.newsdk.bean.GiftNumberInfoRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ResourceIds;

import java.util.List;

public class GiftAdapter extends BaseAdapter {

	private List<GameGiftInfo> gifts;
	Activity activity;
	/**
	 * GiftHolder creates this on the first exchange click and reuses it afterwards;
	 * GiftCodeCallback dismisses it.
	 */
	Dialog dialog;
	/**
	 * A null or empty value makes clicks request a gift code; any other value makes clicks launch
	 * an app or offer a download.
	 */
	String downloadUrl;
	JsonCallback<GiftNumberInfoRes> exchangeCallback = new GiftCodeCallback(this, "领取礼包码", GiftNumberInfoRes.class);

	public GiftAdapter(Activity activity) {
		this.activity = activity;
	}

	public void updateGifts(String downloadUrl, List<GameGiftInfo> gifts) {
		this.downloadUrl = downloadUrl;
		this.gifts = gifts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gifts == null ? 0 : gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameGiftInfo gift = gifts.get(position);
		if (convertView == null) {
			GiftHolder holder = new GiftHolder(this);
			convertView = View.inflate(activity, ResourceIds.getLayoutId("item_game_gift"), null);
			holder.typeView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_igg_gift_type"));
			holder.leftRateView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_igg_left_bili"));
			holder.contentView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_igg_gift_content"));
			holder.exchangeButton = (Button) convertView.findViewById(ResourceIds.getViewId("bt_igg_get_gift"));
			convertView.setTag(holder);
		}

		GiftHolder holder = (GiftHolder) convertView.getTag();
		// Reset on every bind because the holder is reused across positions.
		holder.setSnid(gift.getSnid());
		holder.typeView.setText(gift.getName());
		int left = gift.getUnused();
		// Integer percentage of unused codes: 37 unused of 120 gives 3700/120 = 30, shown as
		// "30%".
		int leftPercent = left * 100 / gift.getAmount();
		holder.leftRateView.setText(new StringBuilder().append(leftPercent).append("%").toString());
		holder.contentView.setText(gift.getDescription());

		if (left > 0) {
			// 可以领取
			holder.exchangeButton.setBackgroundResource(ResourceIds.getDrawableId("bt_green_selector"));
			holder.exchangeButton.setOnClickListener(holder);
			holder.exchangeButton.setText("领取");
		} else {
			// 礼包已经被领完
			holder.exchangeButton.setBackgroundResource(ResourceIds.getDrawableId("bt_gray_n"));
			// Clearing the listener keeps a recycled row that was once clickable from still
			// sending requests.
			holder.exchangeButton.setOnClickListener(null);
			holder.exchangeButton.setText("暂无");
		}

		return convertView;
	}

}
