package com.hikvision.park.setting.account;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Changes the password or the phone number of the signed-in account and keeps the session's copy
 * in step.
 */
public class AccountChangePresenter extends BasePresenter<AccountChangeView> {

    /** v1/mobile/changePassword with the original and the new password. */
    public void changePassword(String originalPassword, String newPassword) {
        request(apiClient.changePassword(originalPassword, newPassword), response -> {
            // The session copy changes only after the server accepts, so a failed change leaves it
            // as it was.
            userSession.updatePassword(newPassword);
            getViewOrNull().onPasswordChanged();
        });
    }

    /**
     * v1/mobile/getVerificationCode: the server sends a code to the new phone number.
     */
    public void sendVerificationCode(String phone) {
        request(apiClient.getVerificationCode(phone), response -> getViewOrNull().onVerificationCodeSent());
    }

    /** v1/mobile/changePhone with the new number and the code sent to it. */
    public void changePhone(String phone, String verificationCode) {
        request(apiClient.changePhone(phone, verificationCode), response -> {
            // Same for the phone: the session takes the new number only on success.
            userSession.updatePhone(phone);
            getViewOrNull().onPhoneChanged();
        });
    }
}
