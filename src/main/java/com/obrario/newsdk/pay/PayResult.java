/*
 * Wraps the map returned by Alipay's payV2 and keeps only its resultStatus entry, which is null
 * when the key is absent.
 */
package com.obrario.newsdk.pay;

import java.util.Map;

/**
 * 支付宝payV2返回结果
 */
public class PayResult {
  private String resultStatus;

  public PayResult(Map<String, String> rawResult) {
    this.resultStatus = rawResult.get("resultStatus");
  }

  public String getResultStatus() {
    return resultStatus;
  }
}
