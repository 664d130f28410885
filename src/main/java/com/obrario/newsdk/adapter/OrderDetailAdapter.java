/*
 * Renders order records as rows of title, amount, order number and a time-and-status line, and
 * caches a holder in each row's tag. The constructor fixes recordType and reads a "title" string
 * from UserPrefs, which the 1212 layout places before each contact name. addtime holds seconds and
 * goes through formatTime. setOrders does not refresh the view by itself.
 */
package com.obrario.newsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrario.newsdk.bean.OrderDetailInfo;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.UserPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Order history adapter. recordType 1212 chooses the recharge layout, and any other value chooses the
 * plain money layout.
 */
public class OrderDetailAdapter extends BaseAdapter {

	private Context context;
	private List<OrderDetailInfo> orders;
	private String title;
	private int recordType = 1212;
	private SimpleDateFormat dateFormat;

	public OrderDetailAdapter(Context context, int recordType) {
		this.recordType = recordType;
		this.context = context;
		this.title = UserPrefs.getString(context, "title");
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Takes seconds and multiplies by 1000, so 1500 becomes 1500000 ms; it returns "" if
	 * formatting throws.
	 */
	private String formatTime(long time) {
		String date = "";
		try {
			// The constructor already sets this; the check rebuilds it only if it is null.
			if (dateFormat == null) {
				dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			}
			date = dateFormat.format(new Date(time * 1000));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return date;
	}

	public OrderDetailInfo getOrder(int index) {
		return orders.get(index);
	}

	public void setOrders(List<OrderDetailInfo> orders) {
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int index) {
		return getOrder(index);
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		OrderDetailInfo order = orders.get(index);
		if (convertView == null) {
			OrderHolder holder = new OrderHolder(this);
			convertView = View.inflate(context, ResourceIds.getLayoutId("item_order_detail"), null);
			holder.titleView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_iod_title"));
			holder.payMoneyView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_iod_pay_money"));
			holder.orderNumberView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_iod_order_number"));
			holder.timeStateView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_iod_time_and_state"));
			convertView.setTag(holder);
		}

		OrderHolder holder = (OrderHolder) convertView.getTag();
		if (1212 == recordType) {
			holder.titleView.setText(new StringBuilder().append(title)
					.append("-").append(order.getContactname()).toString());
			// A pay id of "0" selects the coin unit and any other value selects 元; money 30 gives
			// "30.0" followed by that unit.
			String unit = "0".equals(order.getPay_id()) ? ".0 快玩币" : ".0 元";
			holder.payMoneyView.setText(new StringBuilder().append(order.getMoney()).append(unit).toString());
		} else {
			// Money, a tab, then the contact name; for money 30 the amount line reads "￥30.0".
			holder.titleView.setText(new StringBuilder().append(order.getMoney())
					.append("\t").append(order.getContactname()).toString());
			holder.payMoneyView.setText("￥" + order.getMoney() + ".0");
		}

		holder.orderNumberView.setText("订单号：" + order.getTrade_sn());
		// addtime must be a numeric string, because parseLong runs outside formatTime's try and a
		// bad value throws here.
		String time = formatTime(Long.parseLong(order.getAddtime()));
		// Payment and status are joined with no separator after the label.
		holder.timeStateView.setText(new StringBuilder().append(time)
				.append("\t状态:").append(order.getPayment()).append(order.getStatus()).toString());

		return convertView;
	}
}
