/*
 * Handles the response to ApiRequest.registerByMobile. On a result of 1, it saves the login and
 * the account using the username and password from the server's userinfo, shows a success toast,
 * dismisses the dialog, finishes the activity, welcomes the user by the mobile number and reports
 * to ApiRequest.sLoginCallback. A server rejection shows the error and notifies the optional
 * RegisterFailListener; a network error only dismisses the dialog and shows a toast.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.obrario.newsdk.bean.RegistResInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.bean.UserInfo;
import com.obrario.newsdk.callback.RegisterFailListener;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.out.KWSdk;

class MobileRegisterCallback extends JsonCallback<RegistResInfo> {

    private final String mobile;
    private final Dialog dialog;
    /**
     * May be null; it is called only when the server rejects the registration, not on a network
     * error.
     */
    private final RegisterFailListener callback;
    private final String gameName;
    private final Activity activity;

    /**
     * 请求类
     *
     * @param requestName 请求名称
     * @param clazz       解析类
     */
    MobileRegisterCallback(String requestName, Class<RegistResInfo> clazz,
                           Activity activity, String gameName, Dialog dialog, String mobile, RegisterFailListener callback) {
        super(requestName, clazz);
        this.activity = activity;
        this.gameName = gameName;
        this.dialog = dialog;
        this.mobile = mobile;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        dialog.dismiss();
        ToastUtil.show("网络异常，手机注册失败，请重试！！！");
    }

    @Override
    public void onResult(RegistResInfo result) {
        if(1 == result.getResult()){
            UserInfo userinfo = result.getUserinfo();
            // No password was sent with this request, so the one returned in userinfo is what gets
            // stored in both UserPrefs and UserDao.
            UserPrefs.saveLoginInfo(activity, userinfo, userinfo.getPassword());
            User user = new User(userinfo.getUsername(), userinfo.getPassword());
            user.setGamename(gameName);
            UserDao dao = new UserDao(activity);
            dao.saveUser(user);
            ToastUtil.show("手机号注册成功");
            dialog.dismiss();
            activity.finish();
            // The welcome shows the mobile number, while the listener below receives j_username if
            // it is non-empty, otherwise username.
            KWSdk.getInstance().showLoginWelcome(mobile);
            boolean noChannelUsername = TextUtils.isEmpty(userinfo.getJ_username());
            ApiRequest.sLoginCallback.loginSuccess(noChannelUsername ? userinfo.getUsername() : userinfo.getJ_username(), userinfo.getUserid(), userinfo.getSessionid());
        }else{
            dialog.dismiss();
            ToastUtil.show(result.getError());
            // Null-checked because registerByMobile passes the caller's listener through
            // unchanged.
            if (null != callback) {
                callback.onRegisterFailed();
            }
        }
    }
}
