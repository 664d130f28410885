/*
 * Shows one list of payment records. The "type" argument selects recharge records (type 0) or
 * spending records (type 1). onCreateView builds the list and an adapter for that type, then asks
 * ApiRequest.queryPayList for the records. The reply arrives in recordsCallback, which fills the
 * adapter and sets the text of the empty view that appears while the list has no rows.
 */
package com.obrario.newsdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrario.newsdk.adapter.OrderDetailAdapter;
import com.obrario.newsdk.bean.OrderDetailInfo;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ResourceIds;

import java.util.List;

/**
 * One page of records: "chongzhi" (充值, queryPayList type 0) or "xiaofei" (消费, type 1).
 */
public class RecordFragment extends Fragment {

	/**
	 * Reply of Pay/paylist and Pay/orderList: result 1 with the records in data.
	 */
	static class Records {
		/**
		 * Only 1 counts as success; any other value leaves the list as it was.
		 */
		int result;
		List<OrderDetailInfo> data;
	}

	private OrderDetailAdapter adapter;
	private TextView emptyView;

	/**
	 * args must carry the "type" string read in onCreateView. "chongzhi" selects recharge; any
	 * other value, or none, selects spending.
	 */
	public static RecordFragment newInstance(Bundle args) {
		RecordFragment fragment = new RecordFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The empty view keeps the layout's text until the request ends. It then shows a load-failure
	 * message on error and the no-records message otherwise, and it is visible only while the list
	 * stays empty.
	 */
	private JsonCallback<Records> recordsCallback = new JsonCallback<Records>("交易记录", Records.class) {
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			emptyView.setText("加载失败！");
		}

		@Override
		public void onResult(Records records) {
			emptyView.setText("暂无记录");
			if (1 == records.result) {
				adapter.setOrders(records.data);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceIds.getLayoutId("fragment_record"), container, false);
		ListView listView = (ListView) view.findViewById(ResourceIds.getViewId("lv_fr"));
		emptyView = (TextView) view.findViewById(ResourceIds.getViewId("tv_fr_empty"));
		// For example, "chongzhi" gives type 0 and the adapter receives 1212; "xiaofei" gives 1
		// and the adapter receives 1.
		int type = "chongzhi".equals(getArguments().getString("type")) ? 0 : 1;
		// 1212 is the adapter's recharge layout.
		adapter = new OrderDetailAdapter(getActivity(), 0 == type ? 1212 : type);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		// The callback uses both emptyView and adapter, so the request must be sent after both are
		// assigned. It is sent again each time the view is created.
		ApiRequest.queryPayList(type, getActivity(), recordsCallback);
		return view;
	}
}
