/*
 * Offers six fixed recharge amounts as rows. Each row shows the price, the third row shows a
 * recommend label, and when a discount is set each row also shows a bonus line. loadBonuses builds
 * one label per amount through ToastUtil.calcCoins, in the same order as amounts, so getView can
 * index both with one position. getItem returns the amount string, so position 2 gives "100".
 */
package com.obrario.newsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends BaseAdapter {

	/**
	 * Order matters: index 2 gets the recommend label and index 0 has select called on its holder.
	 */
	private String[] amounts = { "10", "30", "100", "200", "500" , "1000"};
	private Context context;
	private List<String> bonusLabels;

	public RechargeAdapter(Context context, String discount) {
		this.context = context;
		// A null discount or "0" means no bonus labels, so the bonus line stays hidden.
		if (discount != null && !discount.equals("0")) {
			loadBonuses(discount);
		}
	}

	public String getAmount(int index) {
		return amounts[index];
	}

	/**
	 * Public so a discount can be applied after construction; it rebuilds every label and
	 * refreshes the view.
	 */
	public void loadBonuses(String discount) {
		bonusLabels = new ArrayList<String>();
		for (int i = 0; i < amounts.length; i++) {
			String label = new StringBuilder().append(ToastUtil.calcCoins(amounts[i], discount)).toString();
			bonusLabels.add(label);
		}
		LogUtil.log(bonusLabels.toString());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Always six, whether or not bonus labels exist.
		return amounts.length;
	}

	@Override
	public Object getItem(int pos) {
		return getAmount(pos);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			AmountHolder holder = new AmountHolder(this);
			convertView = View.inflate(context, ResourceIds.getLayoutId("item_recharge"), null);
			holder.background = (RelativeLayout) convertView.findViewById(ResourceIds.getViewId("rl_bg_ir"));
			holder.recommendLabel = (ImageView) convertView.findViewById(ResourceIds.getViewId("iv_ir_tuijian_label"));
			holder.priceView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_ir_price"));
			holder.discountPriceView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_ir_discount_price"));
			convertView.setTag(holder);
		}

		AmountHolder holder = (AmountHolder) convertView.getTag();
		holder.priceView.setText(new StringBuilder().append(amounts[position]).append("元").toString());
		// Position 2 (100元) carries the recommend label; a recycled view hides it again.
		if (2 == position) {
			holder.recommendLabel.setVisibility(View.VISIBLE);
		} else {
			holder.recommendLabel.setVisibility(View.GONE);
		}
		// The bonus line reads "到账" + label + "券". With no labels the line is hidden, which also
		// clears it on recycled rows.
		if (bonusLabels != null && bonusLabels.size() > 0) {
			holder.discountPriceView.setVisibility(View.VISIBLE);
			holder.discountPriceView.setText(new StringBuilder().append("到账").append(bonusLabels.get(position))
					.append("券").toString());
		} else {
			holder.discountPriceView.setVisibility(View.GONE);
		}
		// Only position 0 calls select on its holder, and it does so on every bind of that row.
		if (position == 0) {
			holder.select();
		}

		return convertView;
	}

}
