/*
 * Shows a list of recommended games with a loading footer and a back button. initViews adds the
 * footer, sets the adapter and asks the server for the games through a callback given this
 * activity. On each resume, an app name left in AppChangeReciver's static fields is matched to a
 * list position. When that row is on screen, its holder gets the new package name and refreshes.
 * The activity clears the static name so each recorded install is handled once.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obrario.newsdk.adapter.GameAdapter;
import com.obrario.newsdk.adapter.GameHolder;
import com.obrario.newsdk.bean.RecommendGameInfoRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.receiver.AppChangeReciver;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ResourceIds;

public class RecommendGameActivity extends Activity implements View.OnClickListener {

	protected static final String TAG = RecommendGameActivity.class.getSimpleName();
	private ImageView backButton;
	private ListView listView;
	View footerView;
	GameAdapter gameAdapter;
	private JsonCallback<RecommendGameInfoRes> gameCallback = new RecommendGameRequest(this, "推荐游戏",
					RecommendGameInfoRes.class);

	private void initViews() {
		backButton = (ImageView) findViewById(ResourceIds.getViewId("iv_arg_back"));
		listView = (ListView) findViewById(ResourceIds.getViewId("lv_arg"));
		footerView = View.inflate(this, ResourceIds.getLayoutId("footer_loading"), null);
		// The footer is added before setAdapter, the order older ListView versions require for
		// footers.
		listView.addFooterView(footerView);
		gameAdapter = new GameAdapter(this);
		listView.setAdapter(gameAdapter);

		backButton.setOnClickListener(this);
		ApiRequest.spreadGame(gameCallback);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("activity_recommend_game"));
		initViews();
	}

	@Override
	protected void onResume() {
		if (null != AppChangeReciver.installedAppName) {
			int position = gameAdapter.getPositionByAppName(AppChangeReciver.installedAppName);
			// Cleared before the row lookup, so the name is consumed even when the game is not in
			// the list or not visible.
			AppChangeReciver.installedAppName = null;
			// getChildAt counts visible rows only; a row off screen is refreshed by getView when it
			// is shown.
			View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
			// A position of -1 means the adapter has no game with that name.
			if (-1 != position && null != row) {
				GameHolder holder = (GameHolder) row.getTag();
				if (null != AppChangeReciver.installedPackage) {
					// The package name is applied and cleared only when a visible row was found.
					holder.setPackageName(AppChangeReciver.installedPackage);
					AppChangeReciver.installedPackage = null;
				}
				holder.refresh();
			}
		}
		super.onResume();
	}
}
