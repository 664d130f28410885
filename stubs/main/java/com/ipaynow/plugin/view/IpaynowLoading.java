// Stand-in for the IPayNow plugin's loading interface (not served by any registry here).
package com.ipaynow.plugin.view;

public interface IpaynowLoading {
    void dismiss();

    boolean isShowing();

    void setLoadingMsg(String msg);

    Object show();
}
