/*
 * Click listener that finishes the given activity, so any view it is attached to acts as a back
 * button.
 */
package com.obrario.newsdk.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
