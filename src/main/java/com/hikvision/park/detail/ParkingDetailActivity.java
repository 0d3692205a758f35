/*
 * Hosts ParkingDetailFragment for the park_id and from_map extras and registers itself as the
 * fragment's listener. It mirrors the reported collection state on the first options-menu icon and
 * forwards menu selections to the fragment, which decides what each id does.
 */
package com.hikvision.park.detail;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * Activity to display detail of a parking lot.
 */
public class ParkingDetailActivity extends BaseActivity
        implements ParkingDetailFragment.ParkingDetailListener {

    private ParkingDetailFragment detailFragment;

    private MenuItem collectMenuItem;

    private boolean firstResume = true;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_detail);
        Bundle data = new Bundle();
        // A missing park_id becomes 0, and from_map defaults to false.
        long parkId = getIntent().getLongExtra("park_id", 0);
        data.putLong("park_id", parkId);
        data.putBoolean("from_map", getIntent().getBooleanExtra("from_map", false));
        // After recreation the fragment manager already holds the fragment, so it is reused. The
        // listener is set again because the restored instance's field starts empty, and the new
        // argument bundle is not applied to it.
        detailFragment = (ParkingDetailFragment) getSupportFragmentManager().findFragmentById(R.id.ui_container);
        if (detailFragment != null) {
            detailFragment.setActivityListener(this);
            return;
        }
        detailFragment = new ParkingDetailFragment();
        detailFragment.setActivityListener(this);
        detailFragment.setArguments(data);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), detailFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_collection, menu);
        // Treats the first menu item as the collect action. Until this runs, collectMenuItem is
        // null and collection updates are skipped.
        collectMenuItem = menu.getItem(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item id is forwarded to the fragment, which ignores ids other than
        // collection and share; the superclass still handles the item afterwards.
        detailFragment.onActionSelected(item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBookingStateChanged(boolean canBag, boolean canBook) {
        //do nothing
    }

    @Override
    public void onCollectionStateChanged(boolean collected) {
        if (collectMenuItem != null) {
            collectMenuItem.setIcon(collected ? R.drawable.chk_collect_checked : R.drawable.chk_collect_unchecked);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume sets the generic detail title. Later resumes leave whatever title
        // is showing, such as the parking name the fragment writes into the title view.
        if (firstResume) {
            firstResume = false;
            setToolbarTitle(getString(R.string.detail));
        }
    }
}
