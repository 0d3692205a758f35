/*
 * Shows one bill complaint as read-only text. loadData asks the presenter for it using the unique
 * id and park id from the extra. showComplainDetail then fills the type, the claimed parking
 * times, the complaint text and the reply into the layout's text views.
 */
package com.hikvision.park.park.complain;

import android.os.Bundle;
import android.widget.TextView;

import com.cloud.api.bean.BillComplainInfo;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.hongya.R;

/**
 * 投诉详情: extra "bundle" (unique_id, park_id). Shows the complaint sent for a bill and the
 * reply to it.
 */
public class ComplainDetailActivity extends BaseMvpActivity<BillComplainPresenter> implements BillComplainView {

    private String uniqueId;
    private long parkId;

    @Override
    public BillComplainPresenter createPresenter() {
        return new BillComplainPresenter();
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            uniqueId = bundle.getString("unique_id");
            parkId = bundle.getLong("park_id");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_complain_detail);
        setToolbarTitle(getString(R.string.park_complain_detail_title));
    }

    @Override
    public boolean loadData() {
        presenter.loadComplainDetail(uniqueId, parkId);
        return true;
    }

    /**
     * Empty: this screen never submits a complaint.
     */
    @Override
    public void showComplainSubmitted() {
    }

    @Override
    public void showComplainDetail(BillComplainInfo info) {
        // The type becomes an index into park_complain_types, clamped to the range 0 to 2. Type 1
        // gives index 0, 2 gives 1, 3 or more gives 2, and 0 or below gives 0; a null type shows
        // an empty text.
        Integer type = info.getComplainType();
        ((TextView) findViewById(R.id.complain_type_tv)).setText(type == null ? ""
                : getResources().getStringArray(R.array.park_complain_types)[Math.max(0, Math.min(type, 3) - 1)]);
        ((TextView) findViewById(R.id.complain_start_time_tv)).setText(info.getParkStartTime());
        ((TextView) findViewById(R.id.complain_end_time_tv)).setText(info.getParkEndTime());
        ((TextView) findViewById(R.id.complain_content_tv)).setText(info.getComplainContent());
        ((TextView) findViewById(R.id.complain_reply_tv)).setText(info.getReplyContent());
    }
}
