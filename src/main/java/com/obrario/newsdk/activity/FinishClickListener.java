/*
 * Click handler that finishes only the activity it was built with, whatever view was clicked.
 */
package com.obrario.newsdk.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BaseCenterActivity activity;

    FinishClickListener(BaseCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
