/*
 * Single-method callback run when registration fails; no reason is passed.
 */
package com.obrario.newsdk.callback;

public interface RegisterFailListener {
    void onRegisterFailed();
}
