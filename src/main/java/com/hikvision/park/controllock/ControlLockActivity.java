/*
 * Lowers or raises one parking lock from two buttons, and both clicks go through control. A type-2
 * lock is handed to the presenter for a server request; any other lock is driven over Bluetooth by
 * a LockController kept for the life of the screen. The controller is created and set up on the
 * first Bluetooth command and disconnected in onDestroy. Its result callback closes the loading
 * dialog, then shows either success or the failure status. Success from either path ends in
 * showLockControlled.
 */
package com.hikvision.park.controllock;

import android.os.Bundle;
import android.widget.TextView;

import com.cloud.api.bean.HikLock;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.hongya.R;

import lock.ble.LockController;

/**
 * 车位锁控制: lowers or raises one lock, passed as "hik_lock" in the "bundle" extra. A lock of
 * type 2 (a berth's zigbee lock, as HomeFragment opens it) goes through the server; any other
 * lock is driven over Bluetooth by LockController (lock code = MAC address, lock password).
 */
public class ControlLockActivity extends BaseMvpActivity<ControlLockPresenter>
        implements ControlLockPresenter.ControlLockView {

    private HikLock hikLock;
    private LockController lockController;

    @Override
    public ControlLockPresenter createPresenter() {
        return new ControlLockPresenter();
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle extra an empty HikLock is used, so the getters in initView and
        // control run on a blank lock instead of a null field.
        hikLock = bundle == null ? new HikLock() : (HikLock) bundle.getSerializable("hik_lock");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_control_lock);
        setToolbarTitle(getString(R.string.park_lock_control_title));
        ((TextView) findViewById(R.id.lock_name_tv)).setText(getString(R.string.park_lock_name_format,
                hikLock.getParkingName(), hikLock.getBerthNo()));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.lower_lock_btn).setOnClickListener(v -> control(true));
        findViewById(R.id.raise_lock_btn).setOnClickListener(v -> control(false));
    }

    private void control(boolean lower) {
        Integer lockType = hikLock.getLockType();
        // getLockType returns an Integer, so it is checked for null first; unboxing null in the
        // comparison would throw.
        if (lockType != null && lockType == 2) {
            presenter.controlZigbeeLock(hikLock.getParkId(), hikLock.getBerthNo(), lower);
            return;
        }
        if (lockController == null) {
            // Set up once; later commands reuse the connection.
            lockController = new LockController(this);
            if (!lockController.setup(hikLock.getLockCode(), hikLock.getLockPassword())) {
                // Clearing the field makes the next click build and set up a new controller,
                // instead of skipping setup and using one that failed.
                lockController = null;
                ToastUtils.showShortToast(this, R.string.park_lock_control_failed, false);
                return;
            }
        }
        showLoadingDialog(getString(R.string.park_lock_controlling), false);
        // runOnUiThread moves the dialog and toast work onto the UI thread, whichever thread the
        // callback comes from.
        lock.ble.Callback callback = (success, status, response) -> runOnUiThread(() -> {
            hideLoadingDialog();
            if (success) {
                showLockControlled(lower);
            } else {
                ToastUtils.showShortToast(this, getString(R.string.park_lock_control_failed_format, status), false);
            }
        });
        // Lowering the lock maps to unlock and raising it maps to lock.
        if (lower) {
            lockController.unlock(callback);
        } else {
            lockController.lock(callback);
        }
    }

    @Override
    public void showLockControlled(boolean lower) {
        ToastUtils.showShortToast(this, lower ? R.string.lower_lock_success : R.string.park_raise_lock_success, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lockController != null) {
            lockController.disconnect();
        }
    }
}
