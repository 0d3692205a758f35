package com.hikvision.park.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.MainActivity;

/**
 * A fragment with a presenter: the presenter is made in onCreate, attached each time the fragment
 * comes to the front and disposed and detached each time it leaves it; loadData runs on each resume.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements BaseView {

    protected P presenter;

    /**
     * The hosting activity, set on attach.
     */
    public Context context;

    /**
     * The hosting screen's action bar, when it has one.
     */
    protected ActionBar actionBar;

    public abstract P createPresenter();

    /**
     * Loads the fragment's data; returns whether a load was started.
     */
    public abstract boolean loadData();

    public interface Action {
        void execute();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // context holds the host from attach on and is not cleared afterwards.
        this.context = context;
        if (context instanceof AppCompatActivity) {
            // The action bar is taken once at attach, so it stays null if the host has none at
            // that moment.
            actionBar = ((AppCompatActivity) context).getSupportActionBar();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made once per fragment instance, but attached again on every onStart.
        presenter = createPresenter();
        // The back key goes to handleBackPressed first while the fragment is shown.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // When the fragment is hidden or does not handle the key, the callback turns
                // itself off so the activity's back handling runs. It is turned back on for the
                // next press.
                if (!isVisible() || !handleBackPressed()) {
                    setEnabled(false);
                    requireActivity().onBackPressed();
                    setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attach in onStart and detach in onStop means presenter results reach no view while the
        // fragment is stopped.
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onStop() {
        // Each stop disposes running work. loadData on the next resume is where loading starts
        // again.
        presenter.dispose();
        presenter.detachView();
        super.onStop();
    }

    /**
     * The back key: returns true when the fragment has handled it.
     */
    public boolean handleBackPressed() {
        return false;
    }

    protected void startPage(Class<?> page) {
        startActivity(new Intent(getActivity(), page));
    }

    protected void startPageWithBundle(Class<?> page, Bundle bundle) {
        Intent intent = new Intent(getActivity(), page);
        // The entries become top-level extras of the Intent, not one extra named bundle.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Runs the action when the user is signed in, else opens the sign-in screen as a page (so a
     * screen that starts its pages otherwise, such as browsing-only Home, asks first).
     */
    protected void checkLogin(Action action) {
        // When the user is signed out, the action is dropped. It does not run after signing in.
        if (userSession.isLoggedIn()) {
            action.execute();
        } else {
            startPage(LoginActivity.class);
        }
    }

    private BaseActivity host() {
        // This is null when the host is not a BaseActivity, and then the loading calls do nothing.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    @Override
    public void showLoading() {
        if (host() != null) {
            host().showLoadingDialog(null, true);
        }
    }

    @Override
    public void hideLoading() {
        if (host() != null) {
            host().hideLoadingDialog();
        }
    }

    @Override
    public void showSuccessMessage(String message) {
        ToastUtils.showShortToast(getActivity(), message, true);
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtils.showShortToast(getActivity(), message, false);
    }

    @Override
    public void showNetworkError() {
        ToastUtils.showShortToast(getActivity(), R.string.network_error, false);
    }

    @Override
    public void showBizError(String errorMsg) {
        ToastUtils.showShortToast(getActivity(), errorMsg, false);
    }

    @Override
    public void showUnknownError() {
        ToastUtils.showShortToast(getActivity(), R.string.unknown_error, false);
    }

    @Override
    public void navigateToLogin() {
        // Nothing happens once the fragment is detached.
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Closes the page that shows this fragment; a tab of the main screen is no page of its own.
     */
    @Override
    public void finishCurrentPage() {
        if (getActivity() != null && !(getActivity() instanceof MainActivity)) {
            getActivity().finish();
        }
    }
}
