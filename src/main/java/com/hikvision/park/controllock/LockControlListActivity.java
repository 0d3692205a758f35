package com.hikvision.park.controllock;

import android.content.Intent;
import android.os.Bundle;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.adminlock.list.LockListActivity;
import com.hikvision.park.hongya.R;

/**
 * 车位锁控制: every lock the user may control; a tap opens ControlLockActivity with the lock in
 * the "bundle" extra ("hik_lock"), as HomeFragment does.
 */
public class LockControlListActivity extends LockListActivity {

    public LockControlListActivity() {
        super("2", R.string.park_lock_control_title);
    }

    @Override
    protected void onLockClick(HikLock lock) {
        Bundle bundle = new Bundle();
        // These keys match what ControlLockActivity.initData reads: "hik_lock" inside the "bundle"
        // extra.
        bundle.putSerializable("hik_lock", lock);
        startActivity(new Intent(this, ControlLockActivity.class).putExtra("bundle", bundle));
    }
}
