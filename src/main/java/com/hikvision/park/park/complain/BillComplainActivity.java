/*
 * Collects a complaint about one parking bill: a type from a radio group, start and end times as
 * typed, and a required description. The submit button sends these through the presenter with the
 * bill's unique id and park id from the extra. When the server accepts, showComplainSubmitted
 * shows a toast, sets RESULT_OK for the caller and closes the screen.
 */
package com.hikvision.park.park.complain;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.cloud.api.bean.BillComplainInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.hongya.R;

/**
 * 账单投诉: extra "bill_complain_bundle" (unique_id, park_id). Submits the complaint type, the
 * parking times the user claims and a description, then closes with RESULT_OK.
 */
public class BillComplainActivity extends BaseMvpActivity<BillComplainPresenter> implements BillComplainView {

    /**
     * uniqueId stays null and parkId stays 0 when the extra is missing; both are sent as they are.
     */
    private String uniqueId;
    private long parkId;
    private RadioGroup complainTypeRg;
    private EditText startTimeEt;
    private EditText endTimeEt;
    private EditText contentEt;

    @Override
    public BillComplainPresenter createPresenter() {
        return new BillComplainPresenter();
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bill_complain_bundle");
        if (bundle != null) {
            uniqueId = bundle.getString("unique_id");
            parkId = bundle.getLong("park_id");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bill_complain);
        setToolbarTitle(getString(R.string.park_bill_complain_title));
        complainTypeRg = findViewById(R.id.complain_type_rg);
        startTimeEt = findViewById(R.id.complain_start_time_et);
        endTimeEt = findViewById(R.id.complain_end_time_et);
        contentEt = findViewById(R.id.complain_content_et);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.submit_complain_btn).setOnClickListener(v -> {
            String content = contentEt.getText().toString().trim();
            // Only the description is required; the times may be blank and are then sent as empty
            // strings.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShortToast(this, R.string.park_complain_content_hint, false);
                return;
            }
            int checkedId = complainTypeRg.getCheckedRadioButtonId();
            // Maps the checked button to a type code. The time button gives 2 and the other button
            // gives 3; any other button, or none checked, gives 1.
            int complainType = checkedId == R.id.complain_type_time_rb ? 2
                    : checkedId == R.id.complain_type_other_rb ? 3 : 1;
            presenter.submitComplain(uniqueId, parkId, complainType, startTimeEt.getText().toString().trim(),
                    endTimeEt.getText().toString().trim(), content);
        });
    }

    @Override
    public void showComplainSubmitted() {
        ToastUtils.showShortToast(this, R.string.park_complain_submitted, true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Empty: this screen only submits and never asks for a complaint's detail.
     */
    @Override
    public void showComplainDetail(BillComplainInfo info) {
    }
}
