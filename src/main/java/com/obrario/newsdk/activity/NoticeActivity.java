/*
 * Shows one announcement passed in the intent under "enterNotice", in one of two layouts picked by
 * its type. Type "1" shows a picture-only dialog, with the image loaded through Picasso. Any other
 * type shows a titled dialog whose HTML content has clickable links. Only the views of the chosen
 * layout are looked up. The others stay null, so their branches in onClick never match. Closing
 * the screen always leads to a bind-phone check in onDestroy.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.bean.NoticeInfo;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.ToastUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/*
 * 面板公告
 */
public class NoticeActivity extends Activity implements View.OnClickListener {

	private ImageView closeButton;
	private ImageView noticePic; //无标题公告对应
	ProgressBar loadingBar;
	private ImageView deleteButton;
	private TextView detailsView; //有标题公告对应
	private NoticeInfo notice;
	/**
	 * Receives the Picasso load result for the picture-only layout; it is given this activity,
	 * whose package-private loadingBar it can reach.
	 */
	private Callback picassoCallback = new NoticeImageCallback(this);

	private void setupView() {
		String url = notice.getUrl();
		if ("1".equals(notice.getType())) { //无标题公告
			setContentView(ResourceIds.getLayoutId("dialog_notice_only_pic"));
			closeButton = (ImageView) findViewById(ResourceIds.getViewId("iv_dnop_close"));
			noticePic = (ImageView) findViewById(ResourceIds.getViewId("iv_dnop_notice_pic"));
			loadingBar = (ProgressBar) findViewById(ResourceIds.getViewId("pb_dnop"));
			// The thumbnail, not the url, is the image source; the url is only the tap target.
			Picasso.with(this).load(notice.getThumb()).into(noticePic, picassoCallback);
			closeButton.setOnClickListener(this);
			// The picture opens a link only when the notice has a url; otherwise tapping it does
			// nothing.
			if (!TextUtils.isEmpty(url)) {
				noticePic.setOnClickListener(this);
			}
		} else { //有标题公告
			setContentView(ResourceIds.getLayoutId("dialog_notice"));
			deleteButton = (ImageView) findViewById(ResourceIds.getViewId("iv_htwd_delete"));
			TextView titleView = (TextView) findViewById(ResourceIds.getViewId("tv_htwd_title"));
			TextView noticeTitle = (TextView) findViewById(ResourceIds.getViewId("tv_dn_title"));
			TextView noticeContent = (TextView) findViewById(ResourceIds.getViewId("tv_dn_content"));
			detailsView = (TextView) findViewById(ResourceIds.getViewId("tv_dn_details"));
			noticeTitle.setText(notice.getTitle());
			// Content is treated as HTML, and LinkMovementMethod makes any links in it tappable.
			noticeContent.setText(Html.fromHtml(notice.getContent()));
			noticeContent.setMovementMethod(LinkMovementMethod.getInstance());
			titleView.setText("最新公告");
			deleteButton.setOnClickListener(this);
			// The "details" link is hidden when there is no url, so onClick never opens an empty
			// address.
			if (TextUtils.isEmpty(url)) {
				detailsView.setVisibility(View.GONE);
			} else {
				detailsView.setVisibility(View.VISIBLE);
				detailsView.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Both close controls finish the screen; only one of them exists for a given layout.
		if (v == closeButton) {
			finish();
		} else if (v == deleteButton) {
			finish();
		} else if (v == detailsView) {
			ToastUtil.openUrl(this, notice.getUrl());
		} else if (v == noticePic) {
			ToastUtil.openUrl(this, notice.getUrl());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notice = getIntent().getParcelableExtra("enterNotice");
		setupView();
	}

	@Override
	protected void onDestroy() {
		// Runs on every close of the notice, before the activity is torn down.
		KWSdk.getInstance().checkBindPhone(this);
		super.onDestroy();
	}
}
