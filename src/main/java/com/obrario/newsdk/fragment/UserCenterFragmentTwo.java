/*
 * Second user-centre page. It wires the five entries in ENTRIES through
 * UserCenterFragmentOne.inflateEntries and dispatches clicks by index. The three web entries open
 * the same full-screen web activity and differ only in the "from" extra (1, 3, 5). Index 3 opens
 * recommended games, and the last entry shows the share dialog.
 */
package com.obrario.newsdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrario.newsdk.activity.PortFullScreenWebActivity;
import com.obrario.newsdk.activity.RecommendGameActivity;
import com.obrario.newsdk.util.ShareHelper;

/**
 * Second page of the user centre: activities, discounts, guides, recommended games, share.
 */
public class UserCenterFragmentTwo extends Fragment implements View.OnClickListener {

	/**
	 * An entry's position in the array is its click tag, so it must match the case order in
	 * onClick.
	 */
	private static final String[] ENTRIES = { "tv_fuct_activity", "tv_fuct_discount", "tv_fuct_guide",
			"tv_fuct_recommend", "tv_fuct_share" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return UserCenterFragmentOne.inflateEntries(inflater, container, "fragment_user_center_two", ENTRIES, this);
	}

	@Override
	public void onClick(View v) {
		switch ((Integer) v.getTag()) {
		case 0: // 游戏活动
			startActivity(new Intent(getActivity(), PortFullScreenWebActivity.class).putExtra("from", 1));
			break;
		case 1: // 游戏折扣
			startActivity(new Intent(getActivity(), PortFullScreenWebActivity.class).putExtra("from", 3));
			break;
		case 2: // 游戏攻略
			startActivity(new Intent(getActivity(), PortFullScreenWebActivity.class).putExtra("from", 5));
			break;
		case 3:
			startActivity(new Intent(getActivity(), RecommendGameActivity.class));
			break;
		default:
			new ShareHelper(getActivity()).showShareDialog();
			break;
		}
	}
}
