/*
 * Handles the response to the dialog-free ApiRequest.loginAccount. On a result of 1, it stores the
 * login through UserPrefs, saves the username, the request password and the game name through
 * UserDao, finishes the activity, shows the welcome and reports to ApiRequest.sLoginCallback. On a
 * network error or any other result, it shows a toast, opens CommonLoginActivity and finishes the
 * current activity, so the user falls back to manual login.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obrario.newsdk.activity.CommonLoginActivity;
import com.obrario.newsdk.bean.RegistResInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.bean.UserInfo;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.out.KWSdk;

class AutoLoginCallback extends JsonCallback<RegistResInfo> {

    private final String gameName;
    private final String password;
    private final Activity activity;

    /**
     * 请求类
     *
     * @param requestName 请求名称
     * @param clazz       解析类
     */
    AutoLoginCallback(String requestName, Class<RegistResInfo> clazz,
                      Activity activity, String password, String gameName) {
        super(requestName, clazz);
        this.activity = activity;
        this.password = password;
        this.gameName = gameName;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The base handler runs first, then the fallback to the login screen.
        super.onError(ex, isOnCallback);
        ToastUtil.show("自动登录失败，请重新登录！！！");
        activity.startActivity(new Intent(activity, CommonLoginActivity.class));
        activity.finish();
    }

    @Override
    public void onResult(RegistResInfo result) {
        if(1 == result.getResult()){
            UserInfo userinfo = result.getUserinfo();
            UserPrefs.saveLoginInfo(activity, userinfo, password);
            // The stored password is the one sent with the request, not a value from the response.
            User user = new User(userinfo.getUsername(), password);
            user.setGamename(gameName);
            UserDao dao = new UserDao(activity);
            dao.saveUser(user);
            activity.finish();
            KWSdk.getInstance().showLoginWelcome(userinfo.getUsername());
            boolean noChannelUsername = TextUtils.isEmpty(userinfo.getJ_username());
            // Reports j_username when it is non-empty and falls back to username otherwise; the
            // welcome above always shows username.
            ApiRequest.sLoginCallback.loginSuccess(noChannelUsername ? userinfo.getUsername() : userinfo.getJ_username(), userinfo.getUserid(), userinfo.getSessionid());
        }else{
            ToastUtil.show(result.getError());
            activity.startActivity(new Intent(activity, CommonLoginActivity.class));
            activity.finish();
        }
    }
}
