/*
 * Click handler that calls ActivityUtil.finishAll on any click, whatever view was clicked, instead
 * of finishing only the one activity it holds.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.util.ActivityUtil;

class BackToGameClickListener implements View.OnClickListener {
    final BaseCenterActivity activity;

    BackToGameClickListener(BaseCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityUtil.finishAll();
    }
}
