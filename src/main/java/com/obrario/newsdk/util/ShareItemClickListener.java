/*
 * Handles a tap in the share grid. It takes the tapped entry from the helper's adapter. If the app
 * is installed, it sends an ACTION_SEND intent straight to that entry's package and activity;
 * otherwise it shows a toast. The dialog is dismissed on every path.
 */
package com.obrario.newsdk.util;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.obrario.newsdk.bean.LocalShareBean;

import java.io.File;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareHelper helper;

    ShareItemClickListener(ShareHelper shareHelper) {
        helper = shareHelper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes showShareDialog has run, since shareAdapter and shareDialog are only set there.
        LocalShareBean shareBean = helper.shareAdapter.getShare(position);
        if (shareBean.isCanShare()) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setComponent(new ComponentName(shareBean.getPackageName(), shareBean.getLauncherActivitysName()));
                String des = "我在[星辰游戏]发现一款好玩的游戏《" + helper.gameName +
                        "》，游戏下载地址：http://www.games.example";
                // The timeline entry is matched by its display name, so renaming it in ShareHelper
                // moves it to the text branch.
                if ("朋友圈".equals(shareBean.getShareName())) {
                    // Points at gameLogo.png in the external cache directory; sharing depends on
                    // something else having written that file.
                    File f = helper.context.getExternalCacheDir();
                    File file = new File(f, "gameLogo.png");
                    Uri uri = Uri.fromFile(file);
                    intent.setType("image/*");
                    intent.putExtra("Kdescription", des);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } else {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, des);
                    // Only the text branch adds NEW_TASK, which an Activity context does not need
                    // but other contexts do.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                helper.context.startActivity(intent);
            } catch (Exception e) {
                Log.e("kwsdk_error", "跳转失败" + e);
            }
        } else {
            ToastUtil.show("该应用未安装！");
        }
        helper.shareDialog.dismiss();
    }
}
