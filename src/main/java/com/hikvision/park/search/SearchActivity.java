/*
 * Hosts the search screen. It copies the located city and business type from the launching intent
 * into the arguments of a new SearchFragment, then adds that fragment to the container only on
 * first creation.
 */
package com.hikvision.park.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class SearchActivity extends BaseActivity {

    private SearchFragment searchFragment;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String locateCity = intent.getStringExtra(SearchFragment.LOCATE_CITY);
        // An empty city is only logged here; the fragment later falls back to a default city.
        if (TextUtils.isEmpty(locateCity)) {
            PLog.e("Locate city is empty");
        }
        // A missing business type becomes 0, which makes the presenter return the picked place to
        // the caller.
        int businessType = intent.getIntExtra(SearchFragment.BUSINESS_TYPE, 0);
        Bundle data = new Bundle();
        data.putString(SearchFragment.LOCATE_CITY, locateCity);
        data.putInt(SearchFragment.BUSINESS_TYPE, businessType);
        searchFragment = new SearchFragment();
        searchFragment.setArguments(data);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The fragment is created in initData, so that must run before this adds it to the
        // container.
        setContentView(R.layout.activity_search);

        // After recreation the fragment manager restores the earlier fragment, so adding one here
        // as well would stack a second copy.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(
                this.getSupportFragmentManager(), searchFragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }

}
