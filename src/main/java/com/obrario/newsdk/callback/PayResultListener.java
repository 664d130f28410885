/*
 * Callbacks for four pay outcomes; an implementer must provide all of them.
 */
package com.obrario.newsdk.callback;

public interface PayResultListener {
    void onPayFinished();

    void onPayCancelled();

    void onPaySuccess();

    void onPayFailed();
}
