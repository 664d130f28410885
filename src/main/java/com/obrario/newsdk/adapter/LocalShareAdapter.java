/*
 * Adapts a list of share targets to rows with an icon and a name, and caches the two views in a
 * ShareHolder stored as the row's tag. getShare and getItem return the bean at an index, and
 * getItemId is the index itself.
 */
package com.obrario.newsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.bean.LocalShareBean;
import com.obrario.newsdk.util.ResourceIds;

import java.util.List;

public class LocalShareAdapter extends BaseAdapter {

	private List<LocalShareBean> shares;
	private Context context;

	public LocalShareAdapter(Context context) {
		this.context = context;
	}

	public LocalShareBean getShare(int index) {
		return shares.get(index);
	}

	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged for the view to refresh.
	 */
	public void setShares(List<LocalShareBean> shares) {
		this.shares = shares;
	}

	@Override
	public int getCount() {
		return shares == null ? 0 : shares.size();
	}

	@Override
	public Object getItem(int index) {
		return getShare(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		LocalShareBean bean = shares.get(index);
		// A holder is built only for a new row. Recycled rows reuse the holder in their tag, and
		// both views are rebound every time.
		if (convertView == null) {
			ShareHolder holder = new ShareHolder(this);
			convertView = View.inflate(context, ResourceIds.getLayoutId("item_share"), null);
			holder.icon = (ImageView) convertView.findViewById(ResourceIds.getViewId("item_shareimg"));
			holder.nameView = (TextView) convertView.findViewById(ResourceIds.getViewId("item_sharetext"));
			convertView.setTag(holder);
		}
		ShareHolder holder = (ShareHolder) convertView.getTag();
		holder.icon.setImageResource(bean.getDrawableResId());
		holder.nameView.setText(bean.getShareName());

		return convertView;
	}

}
