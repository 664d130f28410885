package com.obrario.newsdk.adapter;

import android.support.v4.app.FragmentManager;

import com.obrario.newsdk.fragment.RecordFragment;

import java.util.List;

/**
 * Pages of the record screen, one per record type.
 */
public class RecordPagerAdapter extends CenterPagerAdapter {

	/**
	 * Only narrows the page type to RecordFragment; paging is inherited from CenterPagerAdapter.
	 */
	public RecordPagerAdapter(FragmentManager fm, List<RecordFragment> fragments) {
		super(fm, fragments);
	}
}
