/*
 * Hosts the plate-binding screen. initData builds the fragment and hands it the caller's "bundle"
 * extra as arguments, and initView places that fragment into the container. A local broadcast
 * receiver closes the screen when the close action arrives. The receiver is registered in initData
 * and removed in onDestroy, so those two calls must stay paired.
 */
package com.hikvision.park.user.vehicle.binding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class PlateBindingActivity extends BaseActivity {

    private PlateBindingFragment plateBindingFragment;
    /**
     * Any local broadcast with action "com.close.activity" finishes this activity, so other
     * components in the app can close it.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    }

    @Override
    protected void initData() {
        plateBindingFragment = new PlateBindingFragment();
        // This may be null when the caller sent no bundle; the fragment's onCreate handles missing
        // arguments.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        plateBindingFragment.setArguments(bundle);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.close.activity");
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plate_binding);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy; initView relies on initData having already set
        // plateBindingFragment.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    plateBindingFragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }

}
