/*
 * Opens a map screen for one coordinate. initData copies latitude and longitude from the launching
 * Intent into the arguments of a new DisplayLocationFragment, and initView then places that
 * fragment in ui_container, so initView depends on initData having run first.
 */
package com.hikvision.park.detail;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class DisplayLocationActivity extends BaseActivity {

    private DisplayLocationFragment locationFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_display_location);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                locationFragment, R.id.ui_container);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra reads as 0, so an Intent without coordinates yields the point 0,0.
        Double latitude = intent.getDoubleExtra("latitude", 0);
        Double longitude = intent.getDoubleExtra("longitude", 0);
        locationFragment = new DisplayLocationFragment();
        Bundle data = new Bundle();
        data.putDouble("latitude", latitude);
        data.putDouble("longitude", longitude);
        locationFragment.setArguments(data);
    }

    @Override
    protected void initListener() {

    }
}
