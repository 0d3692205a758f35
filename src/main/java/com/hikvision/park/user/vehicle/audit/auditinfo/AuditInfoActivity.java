/*
 * Hosts AuditInfoFragment in the shared single-container layout and forwards the launching
 * intent's "bundle" extra to it as its arguments. It also stays registered for a local close
 * broadcast until it is destroyed, so other screens can shut it.
 */
package com.hikvision.park.user.vehicle.audit.auditinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class AuditInfoActivity extends BaseActivity {

    private AuditInfoFragment mAuditInfoFragment;

    /**
     * 关闭页面
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with action com.close.activity sent through LocalBroadcastManager
            // finishes this screen, whatever extras it carries.
            AuditInfoActivity.this.finish();
        }
    };

    @Override
    protected void initData() {
        // The "bundle" extra becomes the fragment's arguments unchanged; the fragment reads the
        // key "vehicleInfo" from it.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mAuditInfoFragment = new AuditInfoFragment();
        mAuditInfoFragment.setArguments(bundle);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.close.activity");
        // Paired with the unregister in onDestroy so the receiver never outlives the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // Relies on initData having already created mAuditInfoFragment.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mAuditInfoFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
