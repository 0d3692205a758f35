package com.hikvision.park.controllock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.adminlock.list.LockListActivity;
import com.hikvision.park.adminlock.list.LockListPresenter;
import com.hikvision.park.adminlock.list.LockListView;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.hongya.R;

import java.util.List;

/**
 * 车位锁控制: every lock the user may control; a tap opens ControlLockActivity with the lock in
 * the "bundle" extra ("hik_lock"), as HomeFragment does.
 */
public class LockControlListActivity extends BaseMvpActivity<LockListPresenter> implements LockListView {

    private RecyclerView lockListRv;

    @Override
    public LockListPresenter createPresenter() {
        return new LockListPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lock_list);
        setToolbarTitle(getString(R.string.park_lock_control_title));
        lockListRv = findViewById(R.id.lock_list_rv);
        lockListRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean loadData() {
        presenter.loadLocks("2");
        return true;
    }

    @Override
    public void showLocks(List<HikLock> locks) {
        findViewById(R.id.lock_list_empty_tv).setVisibility(locks == null || locks.isEmpty() ? View.VISIBLE : View.GONE);
        lockListRv.setAdapter(LockListActivity.createLockAdapter(this, locks, lock -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("hik_lock", lock);
            Intent intent = new Intent(this, ControlLockActivity.class);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }, null));
    }
}
