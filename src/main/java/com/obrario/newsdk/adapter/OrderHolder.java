/*
 * Caches one order row's four text views so OrderDetailAdapter avoids repeated lookups.
 */
package com.obrario.newsdk.adapter;

import android.widget.TextView;

class OrderHolder {

	final OrderDetailAdapter outer;
	TextView titleView;
	TextView payMoneyView;
	TextView orderNumberView;
	TextView timeStateView;

	OrderHolder(OrderDetailAdapter outer){
		this.outer = outer;
	}

}
