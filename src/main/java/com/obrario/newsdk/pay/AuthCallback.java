/*
 * Handles the server reply to AlipayTask's sign request. On an error it calls onPayFinished and
 * shows a toast chosen by network state. On a reply whose result is 1, it starts the owning task
 * with the returned order string. Any other result shows the server's error text and calls
 * onPayFinished.
 */
package com.obrario.newsdk.pay;

import com.obrario.newsdk.bean.AuthAi;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ErrorUtils;
import com.obrario.newsdk.util.NetworkUtil;
import com.obrario.newsdk.util.ToastUtil;

class AuthCallback extends JsonCallback<AuthAi> {
  final AlipayTask owner;
  AuthCallback(AlipayTask owner, String requestName, Class<AuthAi> clazz) {
    super(requestName, clazz);
    this.owner=owner;
  }
  @Override
  public void onError(Throwable ex, boolean isOnCallback) {
    super.onError(ex, isOnCallback);
    // The listener gets onPayFinished on a failed request just as it does after a finished payment.
    if(owner.listener!=null)owner.listener.onPayFinished();
    // The toast separates two cases: when the network is up, the request itself failed; otherwise
    // connectivity is the cause.
    if(NetworkUtil.isNetworkAvailable(owner.activity)) {
      ToastUtil.show("调起支付宝异常！");
    }else {
      ToastUtil.show("网络异常！");
    }
  }
  @Override
  public void onResult(AuthAi result) {
    ErrorUtils.log("调起支付宝成功！");
    // Only a result of 1 starts the payment. For example, a result of 0 shows getError's text and
    // ends the flow without calling execute.
    if(1 == result.getResult()) {
      // The order string is trimmed before it is passed as params[0]. Because execute can run only
      // once per task, a second successful reply to the same owner would throw.
      owner.execute(result.getStr().trim());
    }else {
      ToastUtil.show(result.getError());
      if(owner.listener!=null)owner.listener.onPayFinished();
    }
  }
}
