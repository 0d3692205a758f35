/*
 * Hosts the bag order creation screen: it inflates the activity layout and puts a
 * BagOrderCreateFragment into ui_container. The fragment's arguments are the Bundle that arrives
 * under the intent extra "bundle".
 */
package com.hikvision.park.bag;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

/**
 * 寄包订单创建页面
 */
public class BagOrderCreateActivity extends BaseActivity {

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.activity_bag_order_create);

        Bundle b = getIntent().getBundleExtra("bundle");
        // A missing bundle throws at once, so the fragment never starts without its arguments.
        if (b == null) {
            throw new RuntimeException("Bag order create bundle is null");
        }
        Fragment fragment = new BagOrderCreateFragment();
        fragment.setArguments(b);

        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {
    }
}
