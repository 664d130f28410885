/*
 * Picks the URL an FAQ screen loads from the server reply, using the activity's source value: 2
 * loads curl and 4 loads kurl.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.bean.KfAndActionResInfo;
import com.obrario.newsdk.callback.JsonCallback;

class FaqInfoCallback extends JsonCallback<KfAndActionResInfo> {
    final FAQActivity activity;

    FaqInfoCallback(FAQActivity activity, String requestName, Class clazz) {
        super(requestName, clazz);
        this.activity = activity;
    }

    @Override
    public void onResult(KfAndActionResInfo info) {
        if (1 == info.getResult()) {
            // Any other source value, or a result other than 1, loads nothing; errors are left to
            // JsonCallback's own handling.
            switch (this.activity.source) {
                case 2:
                    this.activity.loadUrl(info.getCurl().trim());
                    break;
                case 4:
                    this.activity.loadUrl(info.getKurl().trim());
            }
        }

    }
}
