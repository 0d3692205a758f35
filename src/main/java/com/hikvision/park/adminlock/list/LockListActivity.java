package com.hikvision.park.adminlock.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.adminlock.share.sharecode.ShareCodeActivity;
import com.hikvision.park.adminlock.share.shareinfo.ShareInfoActivity;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.hongya.R;

import java.util.List;

/**
 * 我的车位锁: the locks the user administers; a tap opens the lock's share info
 * (ShareInfoActivity), the share code button its share code (ShareCodeActivity), both with the
 * extra "lock_code". LockControlListActivity lists the locks the user may control the same way.
 */
public class LockListActivity extends BaseMvpActivity<LockListPresenter> implements LockListView {

    /** The presenter's requestType: "1" the locks the user administers, "2" those the user may control. */
    private final String requestType;
    /**
     * String resource of the toolbar title; each subclass passes its own together with its request
     * type.
     */
    private final int titleRes;
    private RecyclerView lockListRv;

    /**
     * The no-argument constructor the system uses: the locks the user administers, request type
     * "1".
     */
    public LockListActivity() {
        this("1", R.string.park_lock_list_title);
    }

    /**
     * For subclasses that list another request type, such as "2".
     */
    protected LockListActivity(String requestType, int titleRes) {
        this.requestType = requestType;
        this.titleRes = titleRes;
    }

    @Override
    public LockListPresenter createPresenter() {
        return new LockListPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lock_list);
        setToolbarTitle(getString(titleRes));
        lockListRv = findViewById(R.id.lock_list_rv);
        lockListRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean loadData() {
        presenter.loadLocks(requestType);
        return true;
    }

    /**
     * One row per lock (parking, berth and lock code); the share code button shows only for the
     * locks the user administers.
     */
    @Override
    public void showLocks(List<HikLock> locks) {
        // A null or empty list shows the empty text; the adapter is still built from the list as
        // given.
        findViewById(R.id.lock_list_empty_tv).setVisibility(locks == null || locks.isEmpty() ? View.VISIBLE : View.GONE);
        CommonAdapter<HikLock> adapter = new CommonAdapter<HikLock>(this, R.layout.lock_list_item_layout, locks) {
            @Override
            protected void convertItem(ViewHolder holder, HikLock item, int position) {
                holder.setText(R.id.lock_name_tv, getString(R.string.park_lock_name_format,
                        item.getParkingName(), item.getBerthNo()));
                holder.setText(R.id.lock_code_tv, item.getLockCode());
                // Only request type "1" shows the share code button; on other types it is hidden,
                // though its click listener is still set.
                holder.setVisible(R.id.share_code_btn, "1".equals(requestType));
                holder.setOnClickListener(R.id.share_code_btn, v -> openLockPage(ShareCodeActivity.class, item));
            }
        };
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The lock is read back from the adapter's own list by position, so a tap matches
                // the row shown.
                onLockClick(adapter.getDataList().get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        lockListRv.setAdapter(adapter);
    }

    /** A tap on a lock: its share info. */
    protected void onLockClick(HikLock lock) {
        openLockPage(ShareInfoActivity.class, lock);
    }

    /**
     * Both pages get the lock only by its code, under "lock_code".
     */
    private void openLockPage(Class<?> page, HikLock lock) {
        Intent intent = new Intent(this, page);
        intent.putExtra("lock_code", lock.getLockCode());
        startActivity(intent);
    }
}
