package com.hikvision.park.parkingregist.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import java.util.List;

/**
 * "Parking now": the driver enters the number of the berth the vehicle stands on and registers
 * the vehicle there. No extras; the plate starts as the user's default plate.
 */
public class ParkingRegistActivity extends BaseMvpActivity<ParkingRegistPresenter> {

    private static final int REQUEST_CHOOSE_PLATE = 258;

    private PlateInfo plateInfo;
    private EditText berthNoEt;
    private TextView plateTv;

    @Override
    public ParkingRegistPresenter createPresenter() {
        return new ParkingRegistPresenter();
    }

    @Override
    protected void initData() {
        plateInfo = userSession.getPlateInfo();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_regist);
        berthNoEt = findViewById(R.id.regist_berth_no_et);
        plateTv = findViewById(R.id.regist_plate_tv);
        showPlate();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.regist_plate_layout).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("choose_mode", true);
            bundle.putBoolean("is_support_multiple", false);
            Intent intent = new Intent(this, PlateListActivity.class);
            intent.putExtra("bundle", bundle);
            startActivityForResult(intent, REQUEST_CHOOSE_PLATE);
        });
        findViewById(R.id.regist_submit_btn).setOnClickListener(v -> {
            if (plateInfo == null) {
                ToastUtils.showShortToast(this, R.string.home_regist_choose_plate, false);
            } else if (TextUtils.isEmpty(getBerthNo())) {
                ToastUtils.showShortToast(this, R.string.home_regist_input_berth, false);
            } else {
                presenter.findParkings(getBerthNo());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.parking_now));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_PLATE && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("plate_info") != null) {
            plateInfo = (PlateInfo) data.getSerializableExtra("plate_info");
            showPlate();
        }
    }

    private String getBerthNo() {
        return berthNoEt.getText().toString().trim();
    }

    private void showPlate() {
        plateTv.setText(plateInfo == null ? getString(R.string.home_regist_choose_plate) : plateInfo.getPlateNo());
    }

    void showNoParking() {
        ToastUtils.showShortToast(this, R.string.home_regist_no_parking, false);
    }

    void confirmParking(ParkingInfo parkingInfo) {
        presenter.register(parkingInfo, plateInfo, getBerthNo());
    }

    void showParkingChooser(List<ParkingInfo> parkings) {
        String[] names = new String[parkings.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = parkings.get(i).getParkingName();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.home_regist_choose_parking)
                .setItems(names, (dialog, which) -> presenter.register(parkings.get(which), plateInfo, getBerthNo()))
                .show();
    }

    void showRegistered() {
        ToastUtils.showShortToast(this, R.string.home_regist_success, true);
        finish();
    }
}
