/*
 * Shows download progress for a game update package. onCreate reads the gameName and updateUrl
 * extras, inflates the layout and calls initViews. If a file already exists at the expected path,
 * initViews shows a finished state with an install button. Otherwise it starts a download through
 * the game updater, reporting to downloadListener, shows a loading dialog and wires the redownload
 * button. The back key is ignored, and onDestroy cancels any running download and dismisses the
 * dialog.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.callback.DownloadCallback;
import com.obrario.newsdk.config.PathConfig;
import com.obrario.newsdk.service.KWSdkDownloadService;
import com.obrario.newsdk.util.DialogUtil;
import com.obrario.newsdk.util.ResourceIds;

import java.io.File;

import org.xutils.common.Callback;

public class GameUpdateDownloadingActivity extends Activity {

	/**
	 * Stays null when the file already existed, because no download is started in that case.
	 */
	private Callback.Cancelable downloadTask;
	
	Dialog loadingDialog;
	
	TextView stateText;
	ProgressBar progressBar;
	TextView progressText;
	TextView fileSizeText;
	Button redownloadButton;
	
	String gameName;
	String updateUrl;
	
	/**
	 * Built at field initialisation with this activity; it is passed to the updater as the
	 * download callback.
	 */
	DownloadCallback downloadListener = new UpdateDownloadListener(this);

	private void initViews() {
		stateText = (TextView) findViewById(ResourceIds.getViewId("tv_dd_state"));
		progressBar = (ProgressBar) findViewById(ResourceIds.getViewId("pb_dd"));
		progressText = (TextView) findViewById(ResourceIds.getViewId("tv_dd_progress"));
		fileSizeText = (TextView) findViewById(ResourceIds.getViewId("tv_dd_file_size"));
		redownloadButton = (Button) findViewById(ResourceIds.getViewId("bt_dd_redownload"));
		
		// For example, a gameName of "demo" gives PathConfig.GAME_DIR + "/demo.apk".
		String storePath = new StringBuilder(String.valueOf(PathConfig.GAME_DIR)).append("/").append(gameName).append(".apk").toString();
		File downloadedFile = new File(storePath);
		// Only the file's existence is checked, not its size or contents.
		if (downloadedFile.exists()) {
			// 已下载过，直接显示安装
			progressBar.setProgress(100);
			progressText.setText("下载完成");
			String fileSize = Formatter.formatFileSize(this, downloadedFile.length());
			fileSizeText.setText(fileSize);
			redownloadButton.setVisibility(View.VISIBLE);
			redownloadButton.setText("安装");
			redownloadButton.setOnClickListener(new UpdateInstallClickListener(this, storePath));
			
			// Returning here skips the download, leaving downloadTask and loadingDialog null;
			// onDestroy checks both for null.
			return;
		}
		
		downloadTask = KWSdkDownloadService.getGameUpdater().download(gameName, updateUrl, downloadListener);
		loadingDialog = DialogUtil.createDialog(this, "请求中...");
		
		redownloadButton.setOnClickListener(new RedownloadClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent data = getIntent();
		gameName = data.getStringExtra("gameName");
		updateUrl = data.getStringExtra("updateUrl");
		
		setContentView(ResourceIds.getLayoutId("dialog_download"));

		initViews();
	}

	@Override
	public void onBackPressed() {
		// 拦截返回键
	}

	@Override
	protected void onDestroy() {
		if (downloadTask != null)
			downloadTask.cancel();
		if (loadingDialog != null)
			loadingDialog.dismiss();
		super.onDestroy();
	}
}
