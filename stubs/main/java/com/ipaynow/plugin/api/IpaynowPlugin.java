// Stand-in for the IPayNow plugin (not served by any registry here): pay() shows the custom loading,
// then answers the receiver on the main looper with respCode "02" (unpaid) unless a test's own call
// to setNextResponse set the next answer.
package com.ipaynow.plugin.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;

public class IpaynowPlugin {
    private static final IpaynowPlugin instance = new IpaynowPlugin();
    private static ResponseParams nextResponse;
    private Context context;
    private IpaynowLoading loading;
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return instance;
    }

    public static synchronized void setNextResponse(String respCode, String errorCode, String respMsg) {
        nextResponse = new ResponseParams();
        nextResponse.respCode = respCode;
        nextResponse.errorCode = errorCode;
        nextResponse.respMsg = respMsg;
    }

    public IpaynowPlugin init(Context context) {
        this.context = context;
        return this;
    }

    public void unCkeckEnvironment() {
    }

    public IpaynowLoading getDefaultLoading() {
        final ProgressDialog dialog = new ProgressDialog(context);
        return new IpaynowLoading() {
            public void dismiss() {
                dialog.dismiss();
            }

            public boolean isShowing() {
                return dialog.isShowing();
            }

            public void setLoadingMsg(String msg) {
                dialog.setMessage(msg);
            }

            public Object show() {
                dialog.show();
                return dialog;
            }
        };
    }

    public IpaynowPlugin setCustomLoading(IpaynowLoading loading) {
        this.loading = loading;
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payData) {
        ResponseParams response;
        synchronized (IpaynowPlugin.class) {
            response = nextResponse;
            nextResponse = null;
        }
        if (response == null) {
            response = new ResponseParams();
            response.respCode = "02";
            response.respMsg = "用户未支付";
        }
        final ResponseParams result = response;
        final IpaynowLoading shown = loading;
        final ReceivePayResult target = receiver;
        shown.show();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                shown.dismiss();
                target.onIpaynowTransResult(result);
            }
        });
    }
}
