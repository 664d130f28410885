/*
 * Holds one message row's views and current position, and deletes that row when its delete icon is
 * clicked.
 */
package com.obrario.newsdk.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.dao.ReadMsgDao;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.LogUtil;

public class MessageHolder implements View.OnClickListener {

	final MessageAdapter outer;
	View unreadDot;
	TextView timeView;
	TextView titleView;
	ImageView deleteIcon;
	int position;

	public MessageHolder(MessageAdapter outer) {
		this.outer = outer;
		// -1 marks a holder that has not been bound yet; a click then does nothing.
		position = -1;
	}

	public void showDeleteIcon() {
		unreadDot.setVisibility(View.GONE);
		deleteIcon.setVisibility(View.VISIBLE);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (-1 != position) {
			// The row leaves the list at once, before any server reply. The server delete is sent
			// only if ReadMsgDao returns a non-empty code for the message id.
			UnReadMsgInfo msg = outer.messages.remove(position);
			outer.notifyDataSetChanged();
			if (outer.deleteHelper == null) {
				outer.deleteHelper = new ReadMsgDao(outer.activity);
			}
			outer.pendingCode = outer.deleteHelper.getDeleteMsgId(msg.getId());
			LogUtil.log("正在删除消息" + outer.pendingCode);
			if (!TextUtils.isEmpty(outer.pendingCode)) {
				ApiRequest.deleteMessage(outer.activity, outer.pendingCode, outer.deleteCallback);
			}
		}
	}
}
