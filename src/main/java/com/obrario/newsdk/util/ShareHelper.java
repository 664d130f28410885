/*
 * Builds the share menu. The constructor checks once whether three apps are installed and creates
 * four entries: the first app gets two, each aimed at a different activity, and the others get one
 * each. showShareDialog reads the game title from preferences, builds the dialog, grid and
 * adapter, and attaches the click listener. The listener reads gameName, shareDialog, context and
 * shareAdapter from this object. Those fields are set only by showShareDialog, so clicks depend on
 * it having run.
 */
package com.obrario.newsdk.util;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obrario.newsdk.adapter.LocalShareAdapter;
import com.obrario.newsdk.bean.LocalShareBean;
import com.obrario.newsdk.app.AppHelper;
import com.obrario.newsdk.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {


    private List<LocalShareBean> shareItems;
    String gameName;
    ShareDialog shareDialog;
    Context context;
    LocalShareAdapter shareAdapter;

    //在构造方法中，检测几个分享应用是否安装并生成分享项
    public ShareHelper(Context context) {
        String packageWX = "com.tencent.mm";
        String packageQQ = "com.tencent.mobileqq";
        String packageWB = "com.sina.weibo";

        String activityWXhy = "com.tencent.mm.ui.tools.ShareImgUI";
        String activityWXpyq = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
        String activityQQ = "com.tencent.mobileqq.activity.JumpActivity";
        String activityWB = "com.sina.weibo.composerinde.ComposerDispatchActivity";
        String activityWXsc = "com.tencent.mm.ui.tools.AddFavoriteUI";
        String activityQQkj = "com.tencent.mobileqq.activity.qfileJumpActivity";


        shareItems = new ArrayList<>();
        this.context = context;

        // Install state is captured here only, so an app installed later still shows as
        // unavailable until a new ShareHelper is made.
        boolean isWXInstalled = AppHelper.isAppInstalled(context, packageWX);//检测微信是否安装

        boolean isQQInstalled = AppHelper.isAppInstalled(context, packageQQ);//检测QQ是否安装

        boolean isWBInstalled = AppHelper.isAppInstalled(context, packageWB);//检测微博是否安装

        shareItems.add(new LocalShareBean(packageWX, ResourceIds.getDrawableId("share_btn_wechat"),
                activityWXhy, "微信好友", isWXInstalled));
        shareItems.add(new LocalShareBean(packageWX, ResourceIds.getDrawableId("share_btn_friends"),
                activityWXpyq, "朋友圈", isWXInstalled));
        shareItems.add(new LocalShareBean(packageQQ, ResourceIds.getDrawableId("share_btn_qq")
                , activityQQ, "QQ好友", isQQInstalled));
        shareItems.add(new LocalShareBean(packageWB, ResourceIds.getDrawableId("share_btn_sinawb")
                , activityWB,
                "新浪微博", isWBInstalled));

    }

    public void showShareDialog() {
        // Read again on each show, so a changed title reaches the next dialog.
        gameName = UserPrefs.getString(context, "title");
        shareDialog = new ShareDialog(context);
        GridView gridView = shareDialog.getGridView();
        shareAdapter = new LocalShareAdapter(context);
        shareAdapter.setShares(shareItems);
        gridView.setAdapter(shareAdapter);
        gridView.setOnItemClickListener(itemClickListener);
        shareDialog.show();
    }

    /**
     * Field initializers run before the constructor body; the listener only stores the reference,
     * so passing this here is harmless.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ShareItemClickListener(this);

}
