/*
 * Caches a share row's icon and name views for LocalShareAdapter to rebind.
 */
package com.obrario.newsdk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShareHolder {
	
	final LocalShareAdapter outer;
	
	ImageView icon;
	TextView nameView;
	
	ShareHolder(LocalShareAdapter outer){
		this.outer = outer;
	}

}
