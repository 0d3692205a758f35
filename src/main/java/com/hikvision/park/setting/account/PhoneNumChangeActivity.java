/*
 * Changes the account's phone number in two steps on one screen. The code button checks the number
 * with InspectionUtils.isPhoneNum and asks AccountChangePresenter to send a code. The confirm
 * button checks the number again, requires a code and submits both. The presenter answers through
 * onVerificationCodeSent, which only shows a toast, and onPhoneChanged, which shows a toast and
 * closes the screen; onPasswordChanged is left empty.
 */
package com.hikvision.park.setting.account;

import android.os.Bundle;
import android.widget.EditText;

import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.hongya.R;

/**
 * Changes the account's phone number: a verification code is sent to the new number and entered
 * here.
 */
public class PhoneNumChangeActivity extends BaseMvpActivity<AccountChangePresenter> implements AccountChangeView {

    private EditText phoneEt;
    private EditText verificationCodeEt;

    @Override
    public AccountChangePresenter createPresenter() {
        return new AccountChangePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_num_change);
        setToolbarTitle(getString(R.string.change_phone_num));
        phoneEt = findViewById(R.id.new_phone_et);
        verificationCodeEt = findViewById(R.id.verification_code_et);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.get_verification_code_btn).setOnClickListener(v -> {
            String phone = phoneEt.getText().toString().trim();
            if (InspectionUtils.isPhoneNum(phone)) {
                presenter.sendVerificationCode(phone);
            } else {
                ToastUtils.showShortToast(this, R.string.phone_num_illegal, false);
            }
        });
        // The number is read from the field again rather than kept from the code request, so it is
        // checked again here. Both fields are trimmed, so a code made only of spaces counts as
        // empty.
        findViewById(R.id.phone_change_confirm_btn).setOnClickListener(v -> {
            String phone = phoneEt.getText().toString().trim();
            String code = verificationCodeEt.getText().toString().trim();
            if (!InspectionUtils.isPhoneNum(phone)) {
                ToastUtils.showShortToast(this, R.string.phone_num_illegal, false);
            } else if (code.isEmpty()) {
                ToastUtils.showShortToast(this, R.string.verification_code_can_not_be_empty, false);
            } else {
                presenter.changePhone(phone, code);
            }
        });
    }

    @Override
    public void onVerificationCodeSent() {
        ToastUtils.showShortToast(this, R.string.verification_code_sent, true);
    }

    @Override
    public void onPhoneChanged() {
        ToastUtils.showShortToast(this, R.string.phone_num_change_success, true);
        // Closing returns to the screen that opened this one, and happens only after the change
        // has succeeded.
        finish();
    }

    @Override
    public void onPasswordChanged() {
    }
}
