/*
 * Login screen that signs in with phone and password, or with phone and SMS code. The smsMode flag
 * decides which input is shown and which presenter login call is made. showLoginMode keeps the
 * visible fields and the switch label in step with that flag. The presenter reports back through
 * onVerificationCodeSent and onLoginSuccess. On success the activity sets RESULT_OK and finishes,
 * but first starts plate binding when the session has no plate.
 */
package com.hikvision.park.loginregister.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.loginregister.retrieve.RetrievePasswordActivity;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;

/**
 * Sign-in screen: phone and password, or phone and SMS code. On success it returns RESULT_OK; a
 * user without a plate is sent on to PlateBindingActivity as a first login.
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {

    private EditText phoneEt;
    private EditText passwordEt;
    private View verificationCodeLayout;
    private EditText verificationCodeEt;
    private Button getCodeBtn;
    private TextView loginModeSwitchTv;
    /**
     * true: phone and SMS code; false: phone and password.
     */
    private boolean smsMode = false;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        setToolbarTitle(getString(R.string.login));
        phoneEt = findViewById(R.id.phone_et);
        passwordEt = findViewById(R.id.password_et);
        verificationCodeLayout = findViewById(R.id.verification_code_layout);
        verificationCodeEt = findViewById(R.id.verification_code_et);
        getCodeBtn = findViewById(R.id.get_code_btn);
        loginModeSwitchTv = findViewById(R.id.login_mode_switch_tv);
        // Prefills the phone from the saved "PHONE_NUM" preference, defaulting to an empty string.
        phoneEt.setText((String) SPUtils.get(this, "PHONE_NUM", ""));
        // Applies the starting password mode, so the code layout is hidden and the switch offers
        // SMS login.
        showLoginMode();
    }

    @Override
    protected void initListener() {
        loginModeSwitchTv.setOnClickListener(v -> {
            // Flipping the flag alone changes nothing on screen; showLoginMode must follow to swap
            // the fields and the label.
            smsMode = !smsMode;
            showLoginMode();
        });
        // The trimmed phone goes straight to the presenter; this screen does not check it before
        // asking for a code.
        getCodeBtn.setOnClickListener(v -> presenter.sendVerificationCode(phoneEt.getText().toString().trim()));
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
        findViewById(R.id.forget_password_tv).setOnClickListener(v -> {
            Intent intent = new Intent(this, RetrievePasswordActivity.class);
            intent.putExtra("busi_type", 1);
            startActivity(intent);
        });
    }

    private void showLoginMode() {
        passwordEt.setVisibility(smsMode ? View.GONE : View.VISIBLE);
        verificationCodeLayout.setVisibility(smsMode ? View.VISIBLE : View.GONE);
        loginModeSwitchTv.setText(smsMode ? R.string.login_by_password : R.string.login_by_verification_code);
    }

    private void login() {
        // Only the code or the password is checked for emptiness here; the phone is passed as
        // entered, after trimming.
        String phone = phoneEt.getText().toString().trim();
        if (smsMode) {
            String code = verificationCodeEt.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShortToast(this, R.string.input_verification_code, false);
                return;
            }
            presenter.loginByVerificationCode(phone, code);
        } else {
            // Unlike the phone and the code, the password is not trimmed, so leading or trailing
            // spaces are sent as typed.
            String password = passwordEt.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShortToast(this, R.string.input_password, false);
                return;
            }
            presenter.loginByPassword(phone, password);
        }
    }

    @Override
    public void onVerificationCodeSent() {
        ToastUtils.showShortToast(this, R.string.verification_code_sent, false);
    }

    @Override
    public void onLoginSuccess() {
        ToastUtils.showShortToast(this, R.string.login_success, false);
        // Plate binding is started before finish, flagged with is_first_login true, so it opens on
        // top of the screen that called login.
        if (!userSession.hasPlateNo()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_first_login", true);
            Intent intent = new Intent(this, PlateBindingActivity.class);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
        // The result is set in both cases, so the caller sees RESULT_OK even when plate binding
        // has been opened.
        setResult(RESULT_OK);
        finish();
    }
}
