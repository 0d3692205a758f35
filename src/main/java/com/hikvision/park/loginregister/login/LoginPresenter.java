/*
 * Sends sign-in SMS codes and signs in by password or by SMS code, adding the current city from
 * ApiClient and the device's Android ID to each sign-in request. Both sign-in paths end in
 * onLogin, which stores the returned token in the shared ApiClient, saves the returned user in the
 * session and remembers the phone number under "PHONE_NUM". The view hears of success only after
 * those three steps are done.
 */
package com.hikvision.park.loginregister.login;

import android.provider.Settings;

import com.cloud.api.ApiClient;
import com.cloud.api.bean.LoginInfo;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;

/**
 * Signs in by phone and password (login mode 1) or by phone and SMS code (login mode 2), then
 * stores the token and the user through ApiClient and UserInfoHelper.
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    public void sendVerificationCode(String phone) {
        request(apiClient.getVerificationCode(phone), result -> getViewOrNull().onVerificationCodeSent());
    }

    public void loginByPassword(String phone, String password) {
        request(apiClient.loginByPassword(phone, password, 1, getCityName(), 1, getDeviceId(), null),
                loginInfo -> onLogin(phone, loginInfo));
    }

    public void loginByVerificationCode(String phone, String code) {
        request(apiClient.loginByVerificationCode(phone, code, getCityName(), 1, getDeviceId(), null),
                loginInfo -> onLogin(phone, loginInfo));
    }

    private void onLogin(String phone, LoginInfo loginInfo) {
        // The token is set on the shared ApiClient instance before the view is told, so it is
        // already in place when the sign-in screen reacts.
        ApiClient.getInstance(getContext()).setToken(loginInfo.getToken());
        userSession.saveUserInfo(loginInfo.getUserInfo());
        SPUtils.put(getContext(), "PHONE_NUM", phone);
        getViewOrNull().onLoginSuccess();
    }

    private String getCityName() {
        return ApiClient.getInstance(getContext()).getCurrentCity();
    }

    private String getDeviceId() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
