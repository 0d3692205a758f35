/*
 * Ties a presenter to a screen and maps the BaseView callbacks to toasts, the inherited loading
 * dialog, the sign-in screen and finish. When the screen is destroyed, the presenter is disposed
 * and detached before the base teardown runs.
 */
package com.hikvision.park.common.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.loginregister.login.LoginActivity;

/**
 * A screen with a presenter: the presenter is made and attached before the init hooks run, and
 * loadData runs each time the screen comes to the front.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    protected P presenter;

    public abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so initData, initView and initListener can already call
        // the presenter.
        presenter = createPresenter();
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one. Screens that should load once, such as
        // PackageOrderActivity, guard against repeats themselves.
        loadData();
    }

    /**
     * Loads the screen's data; returns whether a load was started.
     */
    public boolean loadData() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed first, then detached, and both happen before the base
        // dismisses the loading dialog.
        presenter.dispose();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // No message, and the user can cancel it.
        showLoadingDialog(null, true);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showSuccessMessage(String message) {
        ToastUtils.showShortToast(this, message, true);
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtils.showShortToast(this, message, false);
    }

    @Override
    public void showNetworkError() {
        ToastUtils.showShortToast(this, R.string.network_error, false);
    }

    @Override
    public void showBizError(String errorMsg) {
        ToastUtils.showShortToast(this, errorMsg, false);
    }

    @Override
    public void showUnknownError() {
        ToastUtils.showShortToast(this, R.string.unknown_error, false);
    }

    @Override
    public void navigateToLogin() {
        // Opens sign-in on top of this screen without finishing it.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void finishCurrentPage() {
        finish();
    }
}
