package com.hikvision.park.loginregister.retrieve;

import com.hikvision.park.common.base.BaseView;

/**
 * Callbacks from RetrievePasswordPresenter: code sent, code accepted, password saved.
 */
public interface RetrievePasswordView extends BaseView {

    void onVerificationCodeSent();

    /**
     * Moves the screen from the code step to the new password step.
     */
    void onVerificationCodeChecked();

    /**
     * Called once the server has saved the password.
     */
    void onPasswordReset();
}
