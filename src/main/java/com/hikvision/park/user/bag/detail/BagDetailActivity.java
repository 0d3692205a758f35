/*
 * Hosts BagDetailFragment and passes the intent's "bundle" extra unchanged as the fragment's
 * arguments. The fragment is created in initData and added to ui_container in initView, so
 * initData must run first.
 */
package com.hikvision.park.user.bag.detail;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * <p> 月卡或时间卡详情Activity容器类</p>
 */
public class BagDetailActivity extends BaseActivity {

    private BagDetailFragment detailFragment;

    @Override
    protected void initData() {
        detailFragment = new BagDetailFragment();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        detailFragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                detailFragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
