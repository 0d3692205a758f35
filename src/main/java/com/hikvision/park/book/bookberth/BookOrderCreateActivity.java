/*
 * Books a berth of one parking for one plate. initData reads the parking and an optional starting
 * plate, falling back to the session's plate. initView shows the parking and hands plate selection
 * to a PlateChooser. Packages are requested by parking id, and showPackage shows the chosen one's
 * duration and fee. pay requires both a plate and a package, then builds a RechargePayInfo for
 * createAndPay. Activity results are also passed on to the chooser.
 */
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
import com.hikvision.park.common.base.PackageOrderActivity;
import com.hikvision.park.common.external.payment.RechargePayInfo;
import com.hikvision.park.hongya.R;
import com.hikvision.park.user.vehicle.list.PlateChooser;

/**
 * Books a berth of a parking for one plate: the booking package is chosen from the parking's
 * packages, then the order is created and paid. Extra "bundle": park_id, park_name, park_addr
 * and an optional plate_info (PlateInfo) to start with.
 */
public class BookOrderCreateActivity extends PackageOrderActivity<BasePackage, BookOrderCreatePresenter> {

    /**
     * Stays 0 when the bundle is missing, and Bundle.getLong also returns 0 for an absent key.
     */
    private long parkId;
    private String parkName;
    private String parkAddr;
    private PlateInfo plateInfo;
    /**
     * Holds the current choice. pay reads the plate from here rather than from plateInfo, so a
     * plate the user changed is the one booked.
     */
    private PlateChooser plateChooser;
    private TextView packageTv;
    private TextView feeTv;

    public BookOrderCreateActivity() {
        // order type 2 (a booking), booking packages (busi_type 4)
        super(2, 4, R.string.book_berth);
    }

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
            // A plate passed in the extra takes precedence; the session's plate is only the
            // fallback when there is none.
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
        packageTv = findViewById(R.id.book_package_tv);
        feeTv = findViewById(R.id.book_fee_tv);
        // The chooser starts from plateInfo; later choices are read back through getPlateInfo in
        // pay.
        plateChooser = new PlateChooser(this, R.id.book_plate_layout, R.id.book_plate_tv,
                R.string.home_book_choose_plate, plateInfo);
    }

    @Override
    protected void loadPackages() {
        // The only input to the request is the parking id taken from the extra.
        presenter.loadPackages(parkId);
    }

    @Override
    protected long getParkId() {
        // The extra's parking serves both the package request and the pay methods' lookup.
        return parkId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the chooser after the base handling.
        plateChooser.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showNoPackage() {
        // The fee is cleared so an earlier package's price does not stay on screen.
        packageTv.setText(R.string.home_book_no_package);
        feeTv.setText("");
    }

    @Override
    public void showPackage(BasePackage basePackage) {
        // The base call reloads the pay methods for this price. The minute duration is then turned
        // into seconds, so 90 minutes is passed as 5400.
        super.showPackage(basePackage);
        // Booking durations are in minutes.
        packageTv.setText(TimeTransUtils.transSecondsToHm(getResources(), basePackage.getDuration() * 60));
        // The price is in fen, and fen2yuan converts it to yuan for the yuan string.
        feeTv.setText(getString(R.string.yuan, AmountUtils.fen2yuan(basePackage.getPrice())));
    }

    /**
     * createBookOrder takes the plate, the duration, and no berth: berthType and berthNo stay
     * unset.
     */
    @Override
    protected void pay() {
        // The plate is checked before the package, so with neither chosen only the plate prompt
        // shows.
        PlateInfo chosenPlate = plateChooser.getPlateInfo();
        BasePackage basePackage = presenter.getSelectedPackage();
        if (chosenPlate == null) {
            ToastUtils.showShortToast(this, R.string.home_book_choose_plate, false);
            return;
        }
        if (basePackage == null) {
            ToastUtils.showShortToast(this, R.string.home_book_no_package, false);
            return;
        }
        RechargePayInfo payInfo = new RechargePayInfo();
        payInfo.parkId = parkId;
        // Plate number and colour come from the chooser's current plate, not from the starting
        // plateInfo.
        payInfo.plateNo = chosenPlate.getPlateNo();
        payInfo.plateColor = chosenPlate.getPlateColor();
        payInfo.duration = basePackage.getDuration();
        createAndPay(payInfo, basePackage, R.string.home_book_success);
    }
}
