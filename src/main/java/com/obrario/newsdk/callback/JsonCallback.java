/*
 * Turns an xUtils string callback into a typed one. Each successful response is trimmed, decrypted
 * with AesUtil, parsed by Gson into the class given at construction and passed to onResult. Errors
 * are only printed and logged, and cancel and finish do nothing.
 */
package com.obrario.newsdk.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.obrario.newsdk.util.AesUtil;
import com.obrario.newsdk.util.LogUtil;

import org.xutils.common.Callback;

public abstract class JsonCallback<T> implements Callback.CommonCallback<String> {
    private static final String TAG = JsonCallback.class.getSimpleName();
    private Gson gson = new Gson();
    private Class<T> dataType;
    private String requestTag;

    public JsonCallback(String requestTag, Class<T> dataType) {
        this.requestTag = requestTag;
        this.dataType = dataType;
    }

    public void onCancelled(Callback.CancelledException cex) {
    }

    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        Log.e("", this.requestTag + "" + ex);
    }

    public void onFinished() {
    }

    /**
     * Gson needs the Class token because T is erased at runtime. If the decrypted text does not
     * parse, fromJson throws and onResult is never reached.
     */
    public void onSuccess(String res) {
        LogUtil.log(TAG, this.requestTag + "" + res);
        res = AesUtil.decrypt(res.trim(), "", "");
        LogUtil.log(TAG, this.requestTag + "" + res);
        onResult(this.gson.fromJson(res, this.dataType));
    }

    public abstract void onResult(T t);
}
