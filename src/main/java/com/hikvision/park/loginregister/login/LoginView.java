package com.hikvision.park.loginregister.login;

import com.hikvision.park.common.base.BaseView;

/**
 * Callbacks from LoginPresenter to the sign-in screen.
 */
public interface LoginView extends BaseView {

    /**
     * Called once the server accepts the SMS code request.
     */
    void onVerificationCodeSent();

    /**
     * Called after the token and user info are stored.
     */
    void onLoginSuccess();
}
