/*
 * Hosts the booking-order detail screen: initData reads the order number from the launching
 * intent, then initView passes it as an argument to a BookDetailFragment placed in ui_container.
 */
package com.hikvision.park.user.book;

import android.os.Bundle;
import android.text.TextUtils;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

public class BookDetailActivity extends BaseActivity {
    private String orderNo;

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("order_no");
        // A missing or empty "order_no" extra throws at once, so the fragment never receives an
        // empty order number.
        if (TextUtils.isEmpty(orderNo)) {
            throw new IllegalArgumentException("order number is empty");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_detail);
        BookDetailFragment fragment = new BookDetailFragment();
        Bundle args = new Bundle();
        args.putString("order_no", orderNo);
        fragment.setArguments(args);
        ActivityUtils.addFragmentToActivity(
                getSupportFragmentManager(),
                fragment,
                R.id.ui_container);
    }

    @Override
    protected void initListener() { }
}
