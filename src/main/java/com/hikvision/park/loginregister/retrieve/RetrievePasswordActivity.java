/*
 * Runs the two-step password screen: the user asks for a code for the phone in the form, the next
 * button sends that code for checking, and the code step is swapped for the password step only
 * when the presenter reports the code accepted. Submit then sends the phone and the new password.
 * The busi_type extra picks the title and, for a signed-in user in mode 2, locks the phone field
 * to the account's number. Each presenter callback ends one step: a toast when the code is sent,
 * the step swap when it is accepted, and a toast and finish when the password is saved.
 */
package com.hikvision.park.loginregister.retrieve;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.hongya.R;

/**
 * Password screen. Extra "busi_type": 1 = forgotten password (from login), 2 = set a password for
 * the signed-in user (user info, withdrawal). Step one checks the SMS code, step two saves the new
 * password.
 */
public class RetrievePasswordActivity extends BaseMvpActivity<RetrievePasswordPresenter> implements RetrievePasswordView {

    private int busiType;
    private EditText phoneEt;
    private EditText verificationCodeEt;
    private EditText newPasswordEt;
    private View codeStepLayout;
    private View passwordStepLayout;

    @Override
    public RetrievePasswordPresenter createPresenter() {
        return new RetrievePasswordPresenter();
    }

    @Override
    protected void initData() {
        // Falls back to 1 (forgotten password) when the extra is absent; initView reads this value
        // for the title and the phone lock.
        busiType = getIntent().getIntExtra("busi_type", 1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_retrieve_password);
        setToolbarTitle(getString(busiType == 2 ? R.string.set_password : R.string.retrieve_password));
        phoneEt = findViewById(R.id.phone_et);
        verificationCodeEt = findViewById(R.id.verification_code_et);
        newPasswordEt = findViewById(R.id.new_password_et);
        codeStepLayout = findViewById(R.id.code_step_layout);
        passwordStepLayout = findViewById(R.id.password_step_layout);
        // With busi_type 2 but no signed-in user, the phone field stays editable, as in mode 1.
        if (busiType == 2 && userSession.isLoggedIn()) {
            // Setting a password is for the signed-in account only.
            phoneEt.setText(userSession.getPhone());
            phoneEt.setEnabled(false);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.get_code_btn).setOnClickListener(v -> presenter.sendVerificationCode(getPhone()));
        findViewById(R.id.next_btn).setOnClickListener(v -> {
            String phone = getPhone();
            String code = verificationCodeEt.getText().toString().trim();
            // Only the code is checked here; an empty code stops with a toast and sends no
            // request.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShortToast(this, R.string.input_verification_code, false);
                return;
            }
            presenter.checkVerificationCode(phone, code);
        });
        // The new password is sent untrimmed, so any leading or trailing spaces become part of it.
        findViewById(R.id.submit_btn).setOnClickListener(v -> presenter.resetPassword(
                getPhone(), newPasswordEt.getText().toString()));
    }

    private String getPhone() {
        return phoneEt.getText().toString().trim();
    }

    @Override
    public void onVerificationCodeSent() {
        ToastUtils.showShortToast(this, R.string.verification_code_sent, false);
    }

    @Override
    public void onVerificationCodeChecked() {
        codeStepLayout.setVisibility(View.GONE);
        passwordStepLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPasswordReset() {
        ToastUtils.showShortToast(this, R.string.password_saved, false);
        finish();
    }
}
