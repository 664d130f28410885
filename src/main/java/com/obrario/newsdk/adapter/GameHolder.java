package com.obrario.newsdk.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.app.AppHelper;
import com.obrario.newsdk.download.DownloadManager;

/**
 * Row holder of a recommended game; its button opens the game when installed, else downloads it.
 */
public class GameHolder implements View.OnClickListener {

	final GameAdapter outer;
	ImageView iconView;
	TextView nameView;
	Button actionButton;
	/**
	 * url and packageName are rebound by GameAdapter each time the row is shown.
	 */
	String url;
	private String packageName;

	GameHolder(GameAdapter outer) {
		this.outer = outer;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Shows "打开" once the game is installed, "下载" before.
	 */
	public void refresh() {
		actionButton.setText(AppHelper.isAppInstalled(outer.activity, packageName) ? "打开" : "下载");
	}

	@Override
	public void onClick(View view) {
		// The installed state is checked again at click time, not taken from the button text, so a
		// game installed since the last refresh is opened.
		if (AppHelper.isAppInstalled(outer.activity, packageName)) {
			AppHelper.launchApp(outer.activity, packageName);
		} else {
			DownloadManager.getInstance().download(url);
		}
	}
}
