// Stand-in for the IPayNow plugin's PreSignMessageUtil (not served by any registry here): the order
// fields joined as key=value&... , non-empty ones only, in alphabetical order of the keys.
package com.ipaynow.plugin.utils;

public class PreSignMessageUtil {
    public String appId, consumerId, consumerName, mhtCharset, mhtCurrencyType, mhtLimitPay,
            mhtOrderAmt, mhtOrderDetail, mhtOrderName, mhtOrderNo, mhtOrderStartTime,
            mhtOrderTimeOut, mhtOrderType, mhtReserved, notifyUrl, payChannelType;

    public String generatePreSignMessage() {
        String[][] pairs = {{"appId", appId}, {"consumerId", consumerId},
                {"consumerName", consumerName}, {"mhtCharset", mhtCharset},
                {"mhtCurrencyType", mhtCurrencyType}, {"mhtLimitPay", mhtLimitPay},
                {"mhtOrderAmt", mhtOrderAmt}, {"mhtOrderDetail", mhtOrderDetail},
                {"mhtOrderName", mhtOrderName}, {"mhtOrderNo", mhtOrderNo},
                {"mhtOrderStartTime", mhtOrderStartTime}, {"mhtOrderTimeOut", mhtOrderTimeOut},
                {"mhtOrderType", mhtOrderType}, {"mhtReserved", mhtReserved},
                {"notifyUrl", notifyUrl}, {"payChannelType", payChannelType}};
        StringBuilder sb = new StringBuilder();
        for (String[] pair : pairs) {
            if (pair[1] != null && !pair[1].isEmpty()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(pair[0]).append('=').append(pair[1]);
            }
        }
        return sb.toString();
    }
}
