/*
 * Registers the user's vehicle at a berth entered by number. The plate chooser starts from the
 * session's plate and receives its picker's result through onActivityResult. Submit requires a
 * plate and a berth number, then the presenter looks up the parkings that have that berth. No
 * match shows a toast, one match registers directly through confirmParking, and several open a
 * list dialog where the tapped parking is registered. Success shows a toast and closes the screen.
 */
package com.hikvision.park.parkingregist.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.user.vehicle.list.PlateChooser;

import java.util.List;

/**
 * "Parking now": the driver enters the number of the berth the vehicle stands on and registers
 * the vehicle there. No extras; the plate starts as the user's default plate.
 */
public class ParkingRegistActivity extends BaseMvpActivity<ParkingRegistPresenter> {

    private PlateChooser plateChooser;
    private EditText berthNoEt;

    @Override
    public ParkingRegistPresenter createPresenter() {
        return new ParkingRegistPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_regist);
        berthNoEt = findViewById(R.id.regist_berth_no_et);
        // PlateChooser owns the plate row; its selection is read again at each submit and each
        // registration, so a plate changed later is the one that gets registered.
        plateChooser = new PlateChooser(this, R.id.regist_plate_layout, R.id.regist_plate_tv,
                R.string.home_regist_choose_plate, userSession.getPlateInfo());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.regist_submit_btn).setOnClickListener(v -> {
            if (plateChooser.getPlateInfo() == null) {
                ToastUtils.showShortToast(this, R.string.home_regist_choose_plate, false);
            } else if (TextUtils.isEmpty(getBerthNo())) {
                ToastUtils.showShortToast(this, R.string.home_regist_input_berth, false);
            } else {
                // The berth number is trimmed before the lookup; registration waits until the
                // presenter has chosen or offered the parking.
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
        // Forwarded so that a plate picked on the chooser's own screen updates the chooser.
        plateChooser.onActivityResult(requestCode, resultCode, data);
    }

    private String getBerthNo() {
        return berthNoEt.getText().toString().trim();
    }

    void showNoParking() {
        ToastUtils.showShortToast(this, R.string.home_regist_no_parking, false);
    }

    void confirmParking(ParkingInfo parkingInfo) {
        // With a single match there is no prompt; the plate and the berth number are read from the
        // screen at this moment.
        presenter.register(parkingInfo, plateChooser.getPlateInfo(), getBerthNo());
    }

    void showParkingChooser(List<ParkingInfo> parkings) {
        // Dialog entries follow the list order, so the tapped index selects the matching
        // ParkingInfo.
        String[] names = new String[parkings.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = parkings.get(i).getParkingName();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.home_regist_choose_parking)
                .setItems(names, (dialog, which) -> presenter.register(parkings.get(which), plateChooser.getPlateInfo(), getBerthNo()))
                .show();
    }

    void showRegistered() {
        ToastUtils.showShortToast(this, R.string.home_regist_success, true);
        finish();
    }
}
