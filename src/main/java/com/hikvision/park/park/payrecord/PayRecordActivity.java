/*
 * Lists the payments of one bill, read from a serializable list in the bundle extra. initView
 * inflates one row per record into a linear layout. Each row shows the payment time, the amount
 * converted from fen to yuan with the currency sign, and the pay method name from getPayTypeName.
 */
package com.hikvision.park.park.payrecord;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.api.bean.BillPayRecordInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.hongya.R;

import java.util.List;

/**
 * 缴费记录: lists the payments of one bill, passed in the "bundle" extra as "pay_records"
 * (ArrayList of BillPayRecordInfo): time, amount and pay method of each.
 */
public class PayRecordActivity extends BaseActivity {

    private List<BillPayRecordInfo> payRecords;

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // The cast is unchecked: a value of another type under this key fails here with a
            // ClassCastException, and a missing key leaves payRecords null.
            payRecords = (List<BillPayRecordInfo>) bundle.getSerializable("pay_records");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_record);
        setToolbarTitle(getString(R.string.park_pay_record_title));
        // With no bundle or no list, nothing is inflated and only the title shows.
        if (payRecords == null) {
            return;
        }
        LinearLayout listLayout = findViewById(R.id.pay_record_list_layout);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (BillPayRecordInfo record : payRecords) {
            // The row is inflated with attachToRoot false so the list's layout params apply, then
            // added explicitly below.
            View item = inflater.inflate(R.layout.pay_record_list_item_layout, listLayout, false);
            ((TextView) item.findViewById(R.id.pay_time_tv)).setText(record.getPayTime());
            ((TextView) item.findViewById(R.id.pay_money_tv)).setText(getString(R.string.rmb_sign_format,
                    AmountUtils.fen2yuan(record.getPayMoney())));
            ((TextView) item.findViewById(R.id.pay_type_tv)).setText(getPayTypeName(this, record.getPayType()));
            listLayout.addView(item);
        }
    }

    /**
     * The name of a pay method (payType 1 Alipay, 2 WeChat, 3 balance), as the pay records show it.
     */
    public static String getPayTypeName(Context context, Integer payType) {
        // A null or unknown pay type gives an empty string, so that row's method text is blank.
        if (payType == null) {
            return "";
        }
        switch (payType) {
            case 1:
                return context.getString(R.string.alipay);
            case 2:
                return context.getString(R.string.wxchat);
            case 3:
                return context.getString(R.string.pay_method_balance);
            default:
                return "";
        }
    }
}
