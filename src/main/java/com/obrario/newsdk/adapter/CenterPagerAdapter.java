/*
 * Pager adapter over a fixed list of fragments: the page count is the list size, and page n is the
 * nth fragment.
 */
package com.obrario.newsdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the user centre, one per fragment.
 */
public class CenterPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The wildcard lets subclasses pass lists of a fragment subtype, as the record screen does
	 * with its own fragment list.
	 */
	private List<? extends Fragment> fragments;

	public CenterPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
