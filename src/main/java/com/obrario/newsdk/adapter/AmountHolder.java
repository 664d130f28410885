package com.obrario.newsdk.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.newsdk.util.ResourceIds;

/**
 * View holder for one recharge amount cell; select and deselect switch the cell's background.
 */
public class AmountHolder {

	final RechargeAdapter outer;
	RelativeLayout background;
	TextView priceView;
	TextView discountPriceView;
	ImageView recommendLabel;

	AmountHolder(RechargeAdapter outer) {
		this.outer = outer;
	}

	/**
	 * background must be set before select or deselect is called. Only the background changes; the
	 * price views keep their content.
	 */
	public void select() {
		background.setBackgroundResource(ResourceIds.getDrawableId("bt_green_n"));
	}

	public void deselect() {
		background.setBackgroundResource(ResourceIds.getDrawableId("bt_gray_n"));
	}
}
