/*
 * Builds a page of clickable entries from the view ids in ENTRIES and sends each click to a screen
 * chosen by the entry's position. inflateEntries tags each view with its index, so the case
 * numbers in onClick follow the order of ENTRIES. Reordering the array changes which screen each
 * entry opens.
 */
package com.obrario.newsdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrario.newsdk.activity.AccountSafetyActivity;
import com.obrario.newsdk.activity.FAQActivity;
import com.obrario.newsdk.activity.GameGiftActivity;
import com.obrario.newsdk.activity.MyMsgActivity;
import com.obrario.newsdk.activity.RecordActivity;
import com.obrario.newsdk.util.ResourceIds;

/**
 * First page of the user centre: account safety, gifts, messages, records, FAQ, newest servers.
 */
public class UserCenterFragmentOne extends Fragment implements View.OnClickListener {

	/**
	 * Index 4 opens FAQ with from=2, and index 5, the default case, opens FAQ with from=4.
	 */
	private static final String[] ENTRIES = { "tv_fuco_safety", "tv_fuco_gift", "tv_fuco_msg", "tv_fuco_record",
			"tv_fuco_faq", "tv_fuco_kaifu" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateEntries(inflater, container, "fragment_user_center_one", ENTRIES, this);
	}

	/** Inflates a page of entries; each entry's tag is its index in ids. Also used by UserCenterFragmentTwo. */
	static View inflateEntries(LayoutInflater inflater, ViewGroup container, String layout, String[] ids,
			View.OnClickListener listener) {
		// Every id in ids must name a view in this layout, because the result of findViewById is
		// used without a check.
		View view = inflater.inflate(ResourceIds.getLayoutId(layout), container, false);
		for (int i = 0; i < ids.length; i++) {
			View entry = view.findViewById(ResourceIds.getViewId(ids[i]));
			entry.setTag(i);
			entry.setOnClickListener(listener);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Tags are the boxed Integers set by inflateEntries. Any index above 4 falls to the
		// default newest-servers case.
		switch ((Integer) v.getTag()) {
		case 0:
			intent = new Intent(getActivity(), AccountSafetyActivity.class);
			break;
		case 1:
			intent = new Intent(getActivity(), GameGiftActivity.class);
			break;
		case 2:
			intent = new Intent(getActivity(), MyMsgActivity.class);
			break;
		case 3:
			intent = new Intent(getActivity(), RecordActivity.class);
			break;
		case 4: // 常见问题
			intent = new Intent(getActivity(), FAQActivity.class).putExtra("from", 2);
			break;
		default: // 最新开服
			intent = new Intent(getActivity(), FAQActivity.class).putExtra("from", 4);
			break;
		}
		startActivity(intent);
	}
}
