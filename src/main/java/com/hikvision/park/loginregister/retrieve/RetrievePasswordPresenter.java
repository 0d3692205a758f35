package com.hikvision.park.loginregister.retrieve;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Resets (or first sets) the account password: SMS code, code check, then the new password.
 */
public class RetrievePasswordPresenter extends BasePresenter<RetrievePasswordView> {

    public void sendVerificationCode(String phone) {
        // deleteAccount reaches the getVerificationCode endpoint.
        request(apiClient.deleteAccount(phone), result -> getViewOrNull().onVerificationCodeSent());
    }

    /**
     * The next step is shown only when the server accepts the code.
     */
    public void checkVerificationCode(String phone, String code) {
        // checkAccount reaches the submitVerificationCode endpoint.
        request(apiClient.checkAccount(phone, code), result -> getViewOrNull().onVerificationCodeChecked());
    }

    public void resetPassword(String phone, String password) {
        // changePassword reaches the resetPassword endpoint (account, newPassword).
        request(apiClient.changePassword(phone, password), result -> {
            // For a signed-in user, the stored password follows the new one only after the server
            // accepts it. When nobody is signed in, only the view is told.
            if (userSession.isLoggedIn()) {
                userSession.updatePassword(password);
            }
            getViewOrNull().onPasswordReset();
        });
    }
}
