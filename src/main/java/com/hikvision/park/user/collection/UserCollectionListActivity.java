/*
 * Hosts the favorites screen by setting its layout and placing a new UserCollectionListFragment in
 * ui_container. That fragment does all loading and display, so data and listener setup stay empty.
 */
package com.hikvision.park.user.collection;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class UserCollectionListActivity extends BaseActivity {

    /**
     * Nothing to prepare here; the fragment's presenter loads the data.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_collection_list);
        Fragment fragment = new UserCollectionListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        ActivityUtils.addFragmentToActivity(fragmentManager, fragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }

}
