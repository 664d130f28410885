/*
 * Marks that the pay screen's wait has elapsed by setting delayElapsed. If the payment reply is
 * already in, it closes the loading dialog and shows success when payStatus is 1, the same steps
 * PayOrderCallback takes when it runs second.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.util.DialogUtil;

class PayStatusDelayTask implements Runnable {
    final GamePayActivity activity;

    PayStatusDelayTask(GamePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.delayElapsed = true;
        if (this.activity.resultReceived && this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
            if (1 == this.activity.payStatus) {
                DialogUtil.showPaySuccessDialog(this.activity);
            }
        }

    }
}
