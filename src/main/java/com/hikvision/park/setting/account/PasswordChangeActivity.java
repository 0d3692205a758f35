/*
 * Lets a user change their password. The confirm button checks the three fields on the device and
 * passes only the original and new password to AccountChangePresenter. The presenter's success
 * callback, onPasswordChanged, shows a toast and closes the screen. The phone callbacks of
 * AccountChangeView are left empty, since this screen never asks for a code or a phone change.
 */
package com.hikvision.park.setting.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.hongya.R;

/**
 * Changes the password of an account that has one: the original password, then the new one twice.
 */
public class PasswordChangeActivity extends BaseMvpActivity<AccountChangePresenter> implements AccountChangeView {

    private EditText originalPasswordEt;
    private EditText newPasswordEt;
    private EditText confirmPasswordEt;

    @Override
    public AccountChangePresenter createPresenter() {
        return new AccountChangePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_password_change);
        setToolbarTitle(getString(R.string.change_password));
        originalPasswordEt = findViewById(R.id.original_password_et);
        newPasswordEt = findViewById(R.id.new_password_et);
        confirmPasswordEt = findViewById(R.id.confirm_password_et);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.password_change_confirm_btn).setOnClickListener(v -> {
            String originalPassword = originalPasswordEt.getText().toString();
            String newPassword = newPasswordEt.getText().toString();
            // The texts are not trimmed, so a password made only of spaces counts as filled in. An
            // empty confirmation needs no check of its own: it can never equal a non-empty new
            // password, so it ends in the mismatch toast.
            if (TextUtils.isEmpty(originalPassword) || TextUtils.isEmpty(newPassword)) {
                ToastUtils.showShortToast(this, R.string.password_can_not_be_empty, false);
            } else if (!newPassword.equals(confirmPasswordEt.getText().toString())) {
                ToastUtils.showShortToast(this, R.string.password_not_same, false);
            } else {
                presenter.changePassword(originalPassword, newPassword);
            }
        });
    }

    @Override
    public void onPasswordChanged() {
        ToastUtils.showShortToast(this, R.string.password_change_success, true);
        finish();
    }

    @Override
    public void onVerificationCodeSent() {
    }

    @Override
    public void onPhoneChanged() {
    }
}
