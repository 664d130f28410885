/*
 * Handles the update-check reply. Code 1 keeps the info on sdk.updateInfo and logs it; other codes
 * show the server error. Both post 369, while a request error posts 963.
 */
package com.obrario.newsdk.out;

import com.obrario.newsdk.bean.UpdateInfoRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ErrorUtils;
import com.obrario.newsdk.util.LogUtil;

class UpdateInfoCallback extends JsonCallback<UpdateInfoRes> {
    final KWSdk sdk;

    UpdateInfoCallback(KWSdk sdk, String requestName, Class<UpdateInfoRes> resClass) {
        super(requestName, resClass);
        this.sdk = sdk;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        sdk.handler.sendEmptyMessage(963);
    }

    @Override
    public void onResult(UpdateInfoRes res) {
        if (1 == res.getResult()) {
            // Only assigned on success, so a failed check leaves the previous sdk.updateInfo, or
            // null, in place.
            sdk.updateInfo = res.getInfo();
            LogUtil.log("kwsdkUpdateTag", sdk.updateInfo.toString());
        } else {
            ErrorUtils.show(res.getError());
        }
        sdk.handler.sendEmptyMessage(369);
    }
}
