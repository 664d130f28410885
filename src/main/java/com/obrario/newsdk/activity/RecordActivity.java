/*
 * Shows two kinds of records as two pages in a ViewPager and keeps the page and the title in step
 * with a radio group. onCreate registers the activity with ActivityUtil, then initViews builds one
 * fragment per record type, installs the adapter and listeners, and checks the first radio button.
 * That check runs onCheckedChanged, which sets the title and the page. The back icon closes only
 * this screen, while the game text closes every activity that ActivityUtil tracks.
 */
package com.obrario.newsdk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrario.newsdk.adapter.RecordPagerAdapter;
import com.obrario.newsdk.fragment.RecordFragment;
import com.obrario.newsdk.util.ActivityUtil;
import com.obrario.newsdk.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends FragmentActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private ImageView backButton;
	private TextView titleView;
	private TextView gameTextView;
	private ViewPager viewPager;
	/**
	 * Built when the activity is constructed and holds a reference to it; onDestroy detaches it so
	 * the pager stops calling into the destroyed activity.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new RecordPageListener(this);
	RadioGroup radioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("activity_record"));

		// Registering here lets ActivityUtil.finishAll, which the game text calls in onClick,
		// close this screen together with the others.
		ActivityUtil.addActivity(this);

		initViews();
	}

	@Override
	protected void onDestroy() {
		if (pageChangeListener != null) {
			viewPager.removeOnPageChangeListener(pageChangeListener);
		}
		super.onDestroy();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(ResourceIds
				.getViewId("iv_htwbbg_back"));
		titleView = (TextView) findViewById(ResourceIds
				.getViewId("tv_htwbbg_title"));
		gameTextView = (TextView) findViewById(ResourceIds
				.getViewId("tv_htwbbg_bgame"));
		radioGroup = (RadioGroup) findViewById(ResourceIds
				.getViewId("rg_ar_record"));
		viewPager = (ViewPager) findViewById(ResourceIds
				.getViewId("vp_ar_record"));

		List<RecordFragment> fragments = createFragments();
		RecordPagerAdapter adapter = new RecordPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(pageChangeListener);

		// This listener has to be in place before the first radio button is checked, so that the
		// check sets the title and page 0.
		radioGroup.setOnCheckedChangeListener(this);

		backButton.setOnClickListener(this);
		gameTextView.setOnClickListener(this);

		((RadioButton) (radioGroup.getChildAt(0))).setChecked(true);
	}

	private List<RecordFragment> createFragments(){
		List<RecordFragment> list = new ArrayList<RecordFragment>();
		// Builds exactly two fragments, each with a "type" argument: index 0 gets "xiaofei" and
		// index 1 gets "chongzhi". These indexes match the radio positions used in
		// onCheckedChanged.
		for(int i=0; i<2; i++){
			Bundle b = new Bundle();
			b.putString("type", i==0?"xiaofei":"chongzhi");
			list.add(RecordFragment.newInstance(b));
		}
		return list;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {

		View radio = group.findViewById(checkedId);
		// The checked button's position among the group's children picks both the title and the
		// pager page. For example, checking the second button gives index 1, so the second title
		// and page 1. Every index other than 0 gets the second title.
		int current = group.indexOfChild(radio);
		if (current==0) {
			titleView.setText("消费记录");
		} else {
			titleView.setText("充值记录");
		}
		
		viewPager.setCurrentItem(current);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == gameTextView) {
			// Unlike the back icon, this finishes all activities registered with ActivityUtil, not
			// just this one.
			ActivityUtil.finishAll();
		}
		
	}

}
