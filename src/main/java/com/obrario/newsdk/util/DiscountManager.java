/*
 * Eager singleton that keeps the last string passed to setDiscount; it is null until set.
 */
package com.obrario.newsdk.util;

/**
 * 充值折扣
 */
class DiscountManager {

	private static final DiscountManager instance = new DiscountManager();
	private String discount;

	static DiscountManager getInstance() {
		return instance;
	}

	void setDiscount(String discount) {
		this.discount = discount;
	}
}
