package com.hikvision.park.setting.account;

/**
 * Callbacks for the password and phone number change screens.
 */
interface AccountChangeView {

    /**
     * Each screen implements all three callbacks and leaves the ones it does not use empty.
     */
    void onPasswordChanged();

    void onVerificationCodeSent();

    void onPhoneChanged();
}
