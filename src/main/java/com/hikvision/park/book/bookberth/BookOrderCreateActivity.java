package com.hikvision.park.book.bookberth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cloud.api.bean.BasePackage;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.TimeTransUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.dialog.ChoosePackageDialog;
import com.hikvision.park.common.dialog.ChoosePayMethodDialog;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.common.external.payment.RechargePayInfo;
import com.hikvision.park.hongya.R;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Books a berth of a parking for one plate: the booking package is chosen from the parking's
 * packages, then the order is created and paid. Extra "bundle": park_id, park_name, park_addr
 * and an optional plate_info (PlateInfo) to start with.
 */
public class BookOrderCreateActivity extends BaseMvpActivity<BookOrderCreatePresenter> {

    private static final int REQUEST_CHOOSE_PLATE = 257;

    private long parkId;
    private String parkName;
    private String parkAddr;
    private PlateInfo plateInfo;
    private boolean loaded;
    private TextView plateTv;
    private TextView packageTv;
    private TextView feeTv;

    @Override
    public BookOrderCreatePresenter createPresenter() {
        return new BookOrderCreatePresenter();
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            parkId = bundle.getLong("park_id");
            parkName = bundle.getString("park_name");
            parkAddr = bundle.getString("park_addr");
            plateInfo = (PlateInfo) bundle.getSerializable("plate_info");
        }
        if (plateInfo == null) {
            plateInfo = userSession.getPlateInfo();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_order_create);
        ((TextView) findViewById(R.id.park_name_tv)).setText(parkName);
        ((TextView) findViewById(R.id.park_addr_tv)).setText(parkAddr);
        plateTv = findViewById(R.id.book_plate_tv);
        packageTv = findViewById(R.id.book_package_tv);
        feeTv = findViewById(R.id.book_fee_tv);
        showPlate();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.book_plate_layout).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("choose_mode", true);
            bundle.putBoolean("is_support_multiple", false);
            Intent intent = new Intent(this, PlateListActivity.class);
            intent.putExtra("bundle", bundle);
            startActivityForResult(intent, REQUEST_CHOOSE_PLATE);
        });
        findViewById(R.id.book_package_layout).setOnClickListener(v -> presenter.choosePackage());
        findViewById(R.id.book_pay_btn).setOnClickListener(v -> choosePayMethod());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.book_berth));
    }

    @Override
    public boolean loadData() {
        if (loaded) {
            return false;
        }
        loaded = true;
        presenter.loadPackages(parkId);
        return true;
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

    private void showPlate() {
        plateTv.setText(plateInfo == null ? getString(R.string.home_book_choose_plate) : plateInfo.getPlateNo());
    }

    void showNoPackage() {
        packageTv.setText(R.string.home_book_no_package);
        feeTv.setText("");
    }

    void showPackage(BasePackage basePackage) {
        // Booking durations are in minutes.
        packageTv.setText(TimeTransUtils.transSecondsToHm(getResources(), basePackage.getDuration() * 60));
        feeTv.setText(getString(R.string.yuan, AmountUtils.fen2yuan(basePackage.getPrice())));
    }

    void showPackageChooser(List<BasePackage> packages, int selectedPos) {
        ChoosePackageDialog dialog = new ChoosePackageDialog();
        Bundle args = new Bundle();
        args.putSerializable("package_list", (Serializable) new ArrayList<>(packages));
        args.putInt("busi_type", 4);
        args.putInt("select_pos", Math.max(selectedPos, 0));
        dialog.setArguments(args);
        dialog.setPackageListener((basePackage, position) -> presenter.selectPackage(position));
        dialog.show(getSupportFragmentManager(), null);
    }

    private void choosePayMethod() {
        BasePackage basePackage = presenter.getSelectedPackage();
        if (plateInfo == null) {
            ToastUtils.showShortToast(this, R.string.home_book_choose_plate, false);
            return;
        }
        if (basePackage == null) {
            ToastUtils.showShortToast(this, R.string.home_book_no_package, false);
            return;
        }
        if (basePackage.getPrice() == null || basePackage.getPrice() <= 0) {
            pay(basePackage, 3);
            return;
        }
        ChoosePayMethodDialog dialog = new ChoosePayMethodDialog();
        dialog.setPayMethodListener(payMethod -> pay(basePackage, payMethod));
        Bundle args = new Bundle();
        args.putInt("cost", basePackage.getPrice());
        args.putSerializable("support_methods", new ArrayList<>(Arrays.asList(3, 1, 2)));
        args.putBoolean("show_confirm_btn", true);
        dialog.setArguments(args);
        presenter.loadBalance(parkId, balance -> {
            args.putInt("balance", balance);
            dialog.show(getSupportFragmentManager(), null);
        });
    }

    /**
     * createBookOrder takes the plate, the duration, and no berth: the fields carry parkId,
     * plateNo, plateColor, duration (amount), berthType (cardId) and berthNo (remark).
     */
    private void pay(BasePackage basePackage, int payType) {
        RechargePayInfo payInfo = new RechargePayInfo();
        payInfo.parkId = parkId;
        payInfo.plateNo = plateInfo.getPlateNo();
        payInfo.plateColor = plateInfo.getPlateColor();
        payInfo.amount = basePackage.getDuration();
        new OrderCreateAndPayDialog.Builder(this)
                .setPayParam(payInfo)
                .setPayType(payType)
                .setPayListener(new OrderCreateAndPayDialog.PayListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        ToastUtils.showShortToast(BookOrderCreateActivity.this,
                                msg == null ? getString(R.string.home_bag_pay_failed) : msg, false);
                    }

                    @Override
                    public void onSuccess(String orderNo) {
                        ToastUtils.showShortToast(BookOrderCreateActivity.this, R.string.home_book_success, true);
                        finish();
                    }
                })
                .build()
                .pay();
    }
}
