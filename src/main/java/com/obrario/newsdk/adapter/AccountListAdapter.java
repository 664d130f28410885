/*
 * Backs a list view with the saved accounts, one username and delete icon per row. getView reuses
 * recycled rows and binds the icon's tag to the current position on each call. onClick reads that
 * tag, removes the user from the in-memory list and from the store by username, then notifies so
 * the list redraws.
 */
package com.obrario.newsdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.util.ResourceIds;

import java.util.List;

/**
 * Account history of the login screen. The delete icon of a row removes that account from the
 * store and from the list.
 */
public class AccountListAdapter extends BaseAdapter implements View.OnClickListener {

	private Activity activity;
	/**
	 * This is the same list object the caller passed, so removals made here also show in the
	 * caller's list.
	 */
	private List<User> users;
	private UserDao userDao;

	public AccountListAdapter(Activity activity, List<User> users, UserDao userDao) {
		this.activity = activity;
		this.users = users;
		this.userDao = userDao;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when nothing is recycled; reused rows keep their views and
			// are rebound below.
			convertView = View.inflate(activity, ResourceIds.getLayoutId("item_account"), null);
		}
		TextView nameView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_ia_username"));
		nameView.setText(users.get(position).getUsername());
		View deleteView = convertView.findViewById(ResourceIds.getViewId("iv_ia_delete"));
		// The tag carries the row's position to onClick.
		deleteView.setTag(position);
		deleteView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// remove(int) returns the removed user. A tag of 2 removes the third account, whose
		// username is then deleted from the store.
		User user = users.remove(((Integer) view.getTag()).intValue());
		userDao.deleteUser(user.getUsername());
		// Without this call the list view would keep drawing the deleted row.
		notifyDataSetChanged();
	}
}
