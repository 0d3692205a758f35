/*
 * Passes each step of the password screen to ApiClient and reports back through the view: code
 * requested, code accepted, password saved.
 */
package com.hikvision.park.loginregister.retrieve;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Resets (or first sets) the account password: SMS code, code check, then the new password.
 */
public class RetrievePasswordPresenter extends BasePresenter<RetrievePasswordView> {

    public void sendVerificationCode(String phone) {
        request(apiClient.getVerificationCode(phone), result -> getViewOrNull().onVerificationCodeSent());
    }

    public void checkVerificationCode(String phone, String code) {
        request(apiClient.submitVerificationCode(phone, code), result -> getViewOrNull().onVerificationCodeChecked());
    }

    public void resetPassword(String phone, String password) {
        request(apiClient.resetPassword(phone, password), result -> {
            // For a signed-in user the password stored in the session is updated before the screen
            // is told to finish; when signed out, the session is left alone.
            if (userSession.isLoggedIn()) {
                userSession.updatePassword(password);
            }
            getViewOrNull().onPasswordReset();
        });
    }
}
