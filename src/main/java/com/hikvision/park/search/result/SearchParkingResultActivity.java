/*
 * Hosts the parking search result list. initData creates the result fragment and gives it the
 * launching intent's "bundle" extra as its arguments. initView then sets the layout and adds that
 * fragment to ui_container. initView needs initData to have run first, because it adds whatever
 * searchFragment holds.
 */
package com.hikvision.park.search.result;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class SearchParkingResultActivity extends BaseActivity {

    private SearchParkingResultFragment searchFragment;

    @Override
    protected void initData() {
        searchFragment = new SearchParkingResultFragment();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        searchFragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_parking_result);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                searchFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

}
