/*
 * Runs an Alipay payment in two stages. First, startAuth asks the server for a signed order
 * through ApiRequest with an AuthCallback; when the callback succeeds, it calls execute with the
 * order string. Second, doInBackground hands that string to the Alipay PayTask off the main
 * thread, and onPostExecute maps the returned status to listener callbacks. The activity and
 * listener fields are package-private because AuthCallback reads them. An AsyncTask can be
 * executed only once, so each instance serves a single payment.
 */
package com.obrario.newsdk.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obrario.newsdk.bean.AuthAi;
import com.obrario.newsdk.callback.PayResultListener;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.util.LogUtil;

import java.util.Map;

/**
 * @ClassName: AlipayTask
 * @Description: 支付宝支付
 */
public class AlipayTask extends AsyncTask<String,Void,Map<String,String>> {
  private static final String TAG = AlipayTask.class.getSimpleName();
  Activity activity;
  PayResultListener listener;

  public AlipayTask(Activity activity, PayResultListener listener) {
    this.activity = activity;
    this.listener=listener;
  }

  /**
   * 支付宝支付异步请求
   */
  @Override
  protected Map<String, String> doInBackground(String... params) {
    // PayTask is built from the stored activity, which is the same activity that was passed to
    // startAuth.
    PayTask payTask=new PayTask(activity);
    // params[0] is the trimmed order string that AuthCallback passes to execute.
    return payTask.payV2(params[0],true);
  }

  /**
   * 请求服务端支付参数，成功后调起支付宝
   */
  public void startAuth(String payName, String amount, String body, String orderId) {
    ApiRequest.createAlipaySign(
            activity,payName,amount,body,orderId,
            new AuthCallback(this,"调起支付宝",AuthAi.class));
  }

  /**
   * 对支付结果进行处理
   */
  @Override
  protected void onPostExecute(Map<String, String> result) {
    onPayResult(result);
  }

  protected void onPayResult(Map<String, String> result) {
    // onPayFinished is always called first, before any of the status-specific callbacks below.
    listener.onPayFinished();
    // PayResult is built from the raw map that payV2 returned, so the status code can be read from
    // it.
    PayResult payResult = new PayResult(result);
    String  resultStatus = payResult.getResultStatus();
    LogUtil.log(TAG, "状态码：" + resultStatus);

    // 9000 leads to onPaySuccess, 6001 to onPayCancelled, and every other code, including a null
    // status, leads to a toast and onPayFailed.
    if (TextUtils.equals(resultStatus,"9000")) {
      listener.onPaySuccess();
    } else if (TextUtils.equals(resultStatus,"6001")) {
      listener.onPayCancelled();
    } else {
      ToastUtil.show("支付失败！");
      listener.onPayFailed();
    }
  }

}
