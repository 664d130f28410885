/*
 * List adapter for recommended games that arrive page by page. addData appends each page. getView
 * binds each row through a GameHolder stored as the row view's tag: it sets the name, loads the
 * icon with Picasso, stores the url and package name, then calls refresh to set the button text
 * from install state. The holder is also the button's listener, so a recycled row acts for the
 * game it was last bound to.
 */
package com.obrario.newsdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.bean.RecommendGameInfoRes;
import com.obrario.newsdk.util.ResourceIds;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended games; each row downloads its game or opens it once installed.
 */
public class GameAdapter extends BaseAdapter {

	/**
	 * Package-visible so GameHolder can check install state and launch apps through it.
	 */
	Activity activity;
	private List<RecommendGameInfoRes.Game> games = new ArrayList<RecommendGameInfoRes.Game>();

	public GameAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Appends a page of games; the caller notifies.
	 */
	public void addData(List<RecommendGameInfoRes.Game> list) {
		// The list keeps growing across calls, and the argument must not be null.
		games.addAll(list);
	}

	/**
	 * Position of the game named appName, or -1.
	 */
	public int getPositionByAppName(String appName) {
		// Linear scan where the first match wins: if positions 0 and 3 share a name, 0 is
		// returned.
		for (int i = 0; i < games.size(); i++) {
			// appName must not be null, because equals is called on it.
			if (appName.equals(games.get(i).getName())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendGameInfoRes.Game game = games.get(position);
		// The holder and its listener are created only for a new row; recycled rows reuse them.
		if (convertView == null) {
			GameHolder holder = new GameHolder(this);
			convertView = View.inflate(activity, ResourceIds.getLayoutId("item_game"), null);
			holder.iconView = (ImageView) convertView.findViewById(ResourceIds.getViewId("iv_ig_icon"));
			holder.nameView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_ig_name"));
			holder.actionButton = (Button) convertView.findViewById(ResourceIds.getViewId("bt_ig_action"));
			holder.actionButton.setOnClickListener(holder);
			convertView.setTag(holder);
		}

		GameHolder holder = (GameHolder) convertView.getTag();
		// Rebound on every call so that a recycled holder's click acts on this game, not on the
		// one it showed before.
		holder.url = game.getUrl();
		holder.setPackageName(game.getPackagename());
		holder.nameView.setText(game.getName());
		Picasso.with(activity).load(game.getIcon()).into(holder.iconView);
		// Must run after the package name is set, because refresh checks install state by that
		// name.
		holder.refresh();
		return convertView;
	}
}
