/*
 * Handles the response to ApiRequest.loginWithDialog. On a result of 1, it saves the login in
 * UserPrefs and UserDao with the request password and game name, dismisses the dialog, finishes
 * the activity, shows the welcome and calls ApiRequest.sLoginCallback. On a server rejection, the
 * activity stays open and loginType decides how the error appears; a network error dismisses the
 * dialog and shows a toast.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.obrario.newsdk.bean.RegistResInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.bean.UserInfo;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.out.KWSdk;

class LoginWithDialogCallback extends JsonCallback<RegistResInfo> {

    /**
     * 1 means server errors are shown through DialogUtil.showError; any other value means a toast.
     */
    private final int loginType;
    private final Dialog dialog;
    private final String gameName;
    private final String password;
    private final Activity activity;

    /**
     * 请求类
     *
     * @param requestName 请求名称
     * @param clazz       解析类
     */
    LoginWithDialogCallback(String requestName, Class<RegistResInfo> clazz,
                            Activity activity, String password, String gameName, Dialog dialog, int loginType) {
        super(requestName, clazz);
        this.activity = activity;
        this.password = password;
        this.gameName = gameName;
        this.dialog = dialog;
        this.loginType = loginType;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        dialog.dismiss();
        ToastUtil.show("网络异常，登录失败，请重试！！！");
    }

    @Override
    public void onResult(RegistResInfo result) {
        // On success, the account is persisted before the dialog is dismissed and the activity is
        // finished, so the welcome and the listener run with the login already stored.
        if(1 == result.getResult()){
            UserInfo userinfo = result.getUserinfo();
            UserPrefs.saveLoginInfo(activity, userinfo, password);
            User user = new User(userinfo.getUsername(), password);
            user.setGamename(gameName);
            UserDao dao = new UserDao(activity);
            dao.saveUser(user);
            dialog.dismiss();
            activity.finish();
            KWSdk.getInstance().showLoginWelcome(userinfo.getUsername());
            boolean noChannelUsername = TextUtils.isEmpty(userinfo.getJ_username());
            // Reports j_username when it is non-empty and username otherwise, together with the
            // userid and sessionid from the response.
            ApiRequest.sLoginCallback.loginSuccess(noChannelUsername ? userinfo.getUsername() : userinfo.getJ_username(), userinfo.getUserid(), userinfo.getSessionid());
        }else{
            dialog.dismiss();
            // The activity is not finished on rejection, so the user can retry from the same
            // screen.
            if(1 == loginType){
                DialogUtil.showError(activity, result.getError());
            }else{
                ToastUtil.show(result.getError());
            }
        }
    }
}
