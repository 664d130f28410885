/*
 * Ticks once a second on the activity's handler, lowering countdown and showing it on the button.
 * A run that finds 1 disables the button and logs in with the saved account. Starting from 3, the
 * runs show 2, then 1, then log in.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.util.ApiRequest;

class AutoLoginCountdown implements Runnable {
	final AutoOrQuickLoginActivity activity;

	AutoLoginCountdown(AutoOrQuickLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (1 == activity.countdown) {
			activity.handler.removeCallbacks(this);
			activity.loginButton.setClickable(false);
			activity.loginButton.setText("正在登录中...");
			activity.loginTask = ApiRequest.loginAccount(activity, activity.user.getUsername(),
					activity.user.getPassword(), true);
		} else {
			activity.countdown--;
			activity.loginButton.setText("切换账号(剩余" + activity.countdown + "s)");
			activity.handler.postDelayed(this, 1000);
		}
	}

}
