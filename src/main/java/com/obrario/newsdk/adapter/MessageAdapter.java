/*
 * Shows message rows with a time, a subject, and either an unread dot or a delete icon. It shares
 * its fields with two helpers. MessageHolder removes a row, creates deleteHelper lazily and sets
 * pendingCode before it sends a delete request with deleteCallback. DeleteCodeCallback then
 * removes the local record for pendingCode on success and clears it. setMessages does not refresh
 * the view by itself.
 */
package com.obrario.newsdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.dao.ReadMsgDao;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.ToastUtil;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	Activity activity;
	List<UnReadMsgInfo> messages;
	/**
	 * Stays null until the first delete click creates it.
	 */
	ReadMsgDao deleteHelper;
	/**
	 * Code of the delete request currently waiting for a reply; null or empty means there is
	 * nothing to clean up.
	 */
	String pendingCode;
	JsonCallback<AuthCodeRes> deleteCallback = new DeleteCodeCallback(this, "删除消息", AuthCodeRes.class);

	public MessageAdapter(Activity activity) {
		this.activity = activity;
	}

	public UnReadMsgInfo getMessage(int index) {
		return messages.get(index);
	}

	public void setMessages(List<UnReadMsgInfo> messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int index) {
		return getMessage(index);
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		UnReadMsgInfo msg = messages.get(index);
		if (convertView == null) {
			MessageHolder holder = new MessageHolder(this);
			convertView = View.inflate(activity, ResourceIds.getLayoutId("item_my_msg"), null);
			holder.timeView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_imm_time"));
			holder.titleView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_imm_title"));
			holder.deleteIcon = (ImageView) convertView.findViewById(ResourceIds.getViewId("iv_imm_delete_msg"));
			holder.unreadDot = convertView.findViewById(ResourceIds.getViewId("v_imm_circle"));
			convertView.setTag(holder);
		}

		MessageHolder holder = (MessageHolder) convertView.getTag();
		// inputtime is in seconds, and appending "000" turns it into milliseconds, so 1500 becomes
		// 1500000. It must be numeric, or parseLong throws.
		holder.timeView.setText(ToastUtil.formatTime(Long.parseLong(new StringBuilder().append(msg.getInputtime())
				.append("000").toString())));
		holder.titleView.setText(msg.getSubject());
		// Status 0 shows the unread dot and hides the delete icon, so an unread row can't be
		// deleted from here. Both views are set on each bind because rows are recycled.
		if (msg.getStatus() == 0) {
			holder.unreadDot.setVisibility(View.VISIBLE);
			holder.deleteIcon.setVisibility(View.GONE);
		} else {
			holder.unreadDot.setVisibility(View.GONE);
			holder.deleteIcon.setVisibility(View.VISIBLE);
		}

		// Updated on every bind so a click removes the row shown now, not the row the holder was
		// first made for.
		holder.setPosition(index);
		holder.deleteIcon.setOnClickListener(holder);

		return convertView;
	}
}
