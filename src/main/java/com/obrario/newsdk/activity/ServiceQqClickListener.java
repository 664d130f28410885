/*
 * Click handler that passes the qq value and type of a ServeNumbersInfo, captured when the
 * listener was made, to ToastUtil.openQq.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.bean.ServeNumbersInfo;
import com.obrario.newsdk.util.ToastUtil;

class ServiceQqClickListener implements View.OnClickListener {
    final BaseActivity activity;
    private final ServeNumbersInfo info;

    ServiceQqClickListener(BaseActivity activity, ServeNumbersInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.openQq(this.activity, this.info.getQq(), this.info.getType());
    }
}
