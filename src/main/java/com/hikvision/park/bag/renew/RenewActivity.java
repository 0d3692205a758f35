/*
 * Renews an existing bag order and pays for it, working from the BagOrderInfo in the "bundle"
 * extra. initData reads the order and stops the screen if it is missing. initView fills the
 * read-only order details and keeps the three package views. loadPackages passes the order to
 * RenewPresenter. showPackage and showNoPackage rewrite the package texts. pay builds a
 * ParkingPayInfo from the order and the selected package for createAndPay. The order is read by
 * initView, loadPackages, getParkId and pay, so initData has to run before each of them.
 */
package com.hikvision.park.bag.renew;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.PackageOrderActivity;
import com.hikvision.park.common.external.payment.ParkingPayInfo;
import com.hikvision.park.hongya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Renews a bag order (monthly parking) with one of its packages and pays for it. Extra "bundle":
 * bag_order_info (BagOrderInfo).
 */
public class RenewActivity extends PackageOrderActivity<BagPackage, RenewPresenter> {

    /**
     * Set once in initData and non-null from then on, because initData throws instead of leaving
     * it null.
     */
    private BagOrderInfo bagOrderInfo;
    /**
     * These three views are found in initView, filled by showPackage and cleared by showNoPackage.
     */
    private TextView packageTv;
    private TextView periodTv;
    private TextView feeTv;

    public RenewActivity() {
        // order type 1 (a bag), bag packages (busi_type 2)
        super(1, 2, R.string.home_renew);
    }

    @Override
    public RenewPresenter createPresenter() {
        return new RenewPresenter();
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle and a missing key both end as null here, so the single check below
        // covers both cases.
        bagOrderInfo = bundle == null ? null : (BagOrderInfo) bundle.getSerializable("bag_order_info");
        if (bagOrderInfo == null) {
            // Thrown from onCreate before any view is built, so initView never sees a null order.
            throw new RuntimeException("Bag order info is null");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_renew);
        // Only the first parking's name is shown. A null or empty list shows an empty name instead
        // of failing.
        String parkName = bagOrderInfo.getParkingInfos() == null || bagOrderInfo.getParkingInfos().isEmpty()
                ? "" : bagOrderInfo.getParkingInfos().get(0).getParkingName();
        ((TextView) findViewById(R.id.park_name_tv)).setText(parkName);
        // Plate numbers are joined with two spaces, so plates A1 and B2 show as "A1  B2". A null
        // or empty list shows empty text.
        List<String> plateNos = new ArrayList<>();
        if (bagOrderInfo.getPlateInfos() != null) {
            for (PlateInfo plateInfo : bagOrderInfo.getPlateInfos()) {
                plateNos.add(plateInfo.getPlateNo());
            }
        }
        ((TextView) findViewById(R.id.renew_plates_tv)).setText(TextUtils.join("  ", plateNos));
        ((TextView) findViewById(R.id.renew_berth_tv)).setText(bagOrderInfo.getBerthNo());
        ((TextView) findViewById(R.id.renew_valid_date_tv)).setText(bagOrderInfo.getValidDate());
        packageTv = findViewById(R.id.renew_package_tv);
        periodTv = findViewById(R.id.renew_period_tv);
        feeTv = findViewById(R.id.renew_fee_tv);
    }

    @Override
    protected void loadPackages() {
        // The presenter sends the bag id, the first parking, a berth flag and the plate numbers
        // and colours with the request.
        presenter.loadPackages(bagOrderInfo);
    }

    @Override
    protected long getParkId() {
        // This is the same parking that is sent with the package request: the first parking of the
        // order, unboxed to the long the base needs.
        return RenewPresenter.getParkId(bagOrderInfo);
    }

    @Override
    public void showNoPackage() {
        packageTv.setText(R.string.home_bag_no_package_available);
        // Period and fee are cleared so values from an earlier package do not stay next to the
        // message.
        periodTv.setText("");
        feeTv.setText("");
    }

    /**
     * Package type 1 counts months, 3 days and 2 times, as in ChoosePackageDialog.
     */
    @Override
    public void showPackage(BagPackage bagPackage) {
        // The base call reloads the pay methods for this package's price before the texts change.
        super.showPackage(bagPackage);
        // A missing type counts as months. For example, type 3 with duration 7 formats 7 with
        // day_count_format, and any type other than 1 or 3 uses the times format.
        int pkgType = bagPackage.getPkgType() == null ? 1 : bagPackage.getPkgType();
        int durationRes = pkgType == 1 ? R.string.month_count_format
                : pkgType == 3 ? R.string.day_count_format : R.string.time_count_format;
        packageTv.setText(getString(durationRes, bagPackage.getDuration()));
        periodTv.setText(getString(R.string.home_renew_period_format, bagPackage.getDefaultStartTime(),
                bagPackage.getDefaultEndTime()));
        // The price is in fen, and fen2yuan converts it to yuan for display; for example, 1500 fen
        // is 15 yuan.
        feeTv.setText(getString(R.string.yuan, AmountUtils.fen2yuan(bagPackage.getPrice())));
    }

    /**
     * A renewal is a bag order carrying the bag id: the fields carry createBagOrder's berthType,
     * berthNo, startTime, pkgType, duration and bagId.
     */
    @Override
    protected void pay() {
        // Null when no package is selected; the same message as for an empty package list is then
        // shown and nothing is sent.
        BagPackage bagPackage = presenter.getSelectedPackage();
        if (bagPackage == null) {
            ToastUtils.showShortToast(this, R.string.home_bag_no_package_available, false);
            return;
        }
        // The berth test matches the one the presenter uses for the hasBerth flag when it loads
        // packages, so the order and its packages agree.
        boolean hasBerth = !TextUtils.isEmpty(bagOrderInfo.getBerthNo());
        ParkingPayInfo payInfo = new ParkingPayInfo();
        // A missing plate list becomes an empty list, so the pay info never carries null plates.
        payInfo.plateInfoList = bagOrderInfo.getPlateInfos() == null ? new ArrayList<>() : bagOrderInfo.getPlateInfos();
        payInfo.parkId = RenewPresenter.getParkId(bagOrderInfo);
        // For example, berth number B12 gives berthType 2 and berthNo B12. No berth number gives
        // berthType 1 and an empty berthNo.
        payInfo.berthType = hasBerth ? 2 : 1;
        payInfo.berthNo = hasBerth ? bagOrderInfo.getBerthNo() : "";
        payInfo.startTime = bagPackage.getDefaultStartTime();
        payInfo.pkgType = bagPackage.getPkgType();
        payInfo.duration = bagPackage.getDuration();
        payInfo.bagId = bagOrderInfo.getBagId();
        // On success the base shows the success toast and finishes this screen. On error it shows
        // a toast and the screen stays open.
        createAndPay(payInfo, bagPackage, R.string.home_bag_pay_success);
    }
}
