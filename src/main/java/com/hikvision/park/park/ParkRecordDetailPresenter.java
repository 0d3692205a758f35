/*
 * Drives the park record detail screen: it keeps the request parameters given to setParams,
 * fetches the record through apiClient, derives the amount still to pay and pushes the results to
 * the attached ParkRecordDetailView. Attaching the view starts a timer that loads the record at
 * once and then every two minutes through a main-thread Handler; dispose stops it, and so does
 * loading a record of business type 1. Each successful load stores the record along with the
 * server's coupon state and code, which the next load, coupon submission, lock lowering and order
 * creation all read, so setParams and one successful load should come before those calls.
 */
package com.hikvision.park.park;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.ChargePlateInfo;
import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.device.DeviceUtils2;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ParkRecordDetailPresenter extends BasePresenter<ParkRecordDetailView> {

    /**
     * The refresh period is two minutes in milliseconds: 1000 × 60 × 2 = 120000.
     */
    private static final int REFRESH_BILL_TIME = 1000 * 60 * 2;

    /**
     * The last valid record loaded; refreshes compare against it, and lowerLock, createOrder and
     * submitCouponDeduction read from it.
     */
    private ParkRecordInfo parkRecord;
    private int source;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private String uniqueId;
    /**
     * The coupon state and code sent with every detail request; setParams seeds them, while
     * applyCouponCode and each successful load overwrite them.
     */
    private Integer couponState;
    private String plateNo;
    private int plateColor;
    private long parkId;
    private String couponCode;
    private long recordId;

    /**
     * Timer tasks run on the Timer's own thread, so posting here moves the reload onto the main
     * thread, where the view may be updated; the message content is ignored.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            loadRecordDetail(false);
        }
    };

    /**
     * A null shouldPayLeft gives -1, and a value of zero or less is returned unchanged; otherwise
     * the pre-charge and discount are subtracted and the result is floored at 0. Example: 500 -
     * 200 - 400 = -100, which is returned as 0.
     */
    private int calculatePayAmount(ParkRecordInfo recordInfo) {
        int payAmount = recordInfo.getShouldPayLeft() == null ? -1 : recordInfo.getShouldPayLeft();
        if (payAmount > 0) {
            payAmount = recordInfo.getPreCharge() == null ? payAmount : payAmount - recordInfo.getPreCharge();
            payAmount = recordInfo.getDiscount() == null ? payAmount : payAmount - recordInfo.getDiscount();
            payAmount = payAmount < 0 ? 0 : payAmount;
        }
        return payAmount;
    }

    /**
     * A null record, or a null or negative remaining or total amount, makes the fee invalid; such
     * records are reported as a fee error and are not stored.
     */
    private boolean isFeeInvalid(ParkRecordInfo recordInfo) {
        return recordInfo == null
                || recordInfo.getShouldPayLeft() == null || recordInfo.getShouldPayLeft() < 0
                || recordInfo.getShouldPayTotal() == null || recordInfo.getShouldPayTotal() < 0;
    }

    public void loadCustomerServicePhone() {
        request(apiClient.getCustomerService(), bean -> {
            getViewOrNull().showServicePhone(bean.getPhone());
        });
    }


    /**
     * For business type 1 the periodic refresh is stopped once a record has loaded.
     */
    private boolean isPrepaidBusiness(ParkRecordInfo recordInfo) {
        return recordInfo != null && recordInfo.getBusiType() == 1;
    }

    /**
     * loadRecordDetail
     * 加载停车记录详情
     *
     * @param isRefresh 区分加载还是刷新
     */
    public void loadRecordDetail(boolean isRefresh) {
        if (this.isDisposed()) {
            return;
        }
        request(apiClient.getParkRecordDetail(uniqueId, recordId, parkId, couponState, couponCode, plateNo, plateColor),
                parkRecordInfo -> {
                    if (isFeeInvalid(parkRecordInfo)) {
                        // When parkRecordInfo itself is null, no error text is available.
                        getViewOrNull().showFeeError(parkRecordInfo == null ? null : parkRecordInfo.getFeeErrorText());
                        return;
                    }
                    getViewOrNull().showLoadingDone();
                    getViewOrNull().showRecordInfo(parkRecordInfo, !TextUtils.isEmpty(plateNo));
                    getViewOrNull().showPaySection(parkRecordInfo.isSupportPayment()
                            && calculatePayAmount(parkRecordInfo) > 0, calculatePayAmount(parkRecordInfo));
                    // 展示支付方式
                    getViewOrNull().showPaymentOptions(parkRecordInfo.isSupportPayment(),
                            calculatePayAmount(parkRecordInfo), parkRecordInfo.isShowAgree(),
                            parkRecordInfo.getDefaultAgreeState());
                    // On a refresh of a payable record, the new amount is compared with the stored
                    // record's amount before parkRecord is replaced below. The user is then told
                    // whether the bill stayed at zero, stayed the same or changed.
                    if (isRefresh && parkRecordInfo.isSupportPayment()) {
                        // 如果相等提示相等
                        if (calculatePayAmount(parkRecordInfo) == calculatePayAmount(this.parkRecord)) {
                            if (calculatePayAmount(parkRecordInfo) == 0) {
                                getViewOrNull().showZeroPayment(parkRecordInfo);
                            } else {
                                getViewOrNull().showSamePayAmount(parkRecordInfo,
                                        calculatePayAmount(parkRecordInfo), source);
                            }
                        } else {
                            getViewOrNull().showAmountChanged(parkRecordInfo,
                                    calculatePayAmount(parkRecordInfo), source);
                        }
                    }
                    // Once stopped for a prepaid record, the timer restarts only when the view is
                    // attached again.
                    if (isPrepaidBusiness(parkRecordInfo)) {
                        stopRefreshTimer();
                    }
                    // The record is stored only after the comparison above, so the next refresh
                    // compares against this load.
                    this.parkRecord = parkRecordInfo;
                    // The coupon state from the server is sent with the next load.
                    couponState = parkRecordInfo.getCouponState();
                    // 设置优惠券code
                    couponCode = getCouponCode(parkRecordInfo);
                });
    }

    public void setParams(String uniqueId, long parkId, long recordId,
                          ChargePlateInfo chargePlateInfo, int source) {
        this.uniqueId = uniqueId;
        this.parkId = parkId;
        this.recordId = recordId;
        // 如果有优惠券传1，没有传2
        couponState = DeviceUtils2.isCouponEnabled() ? 1 : 2;
        // Any earlier coupon code is cleared, so createOrder uses pay type 3 until a new code
        // arrives.
        couponCode = "";
        // Without chargePlateInfo the plate is empty and the color is -1, and the empty plate
        // makes showRecordInfo report that no plate was entered.
        plateNo = chargePlateInfo != null ? chargePlateInfo.getPlateNo() : "";
        plateColor = chargePlateInfo == null ? -1 : chargePlateInfo.getPlateColor();
        this.source = source;
    }

    /**
     * lowerLock
     * 降锁
     */
    public void lowerLock() {
        // The plate comes from the last loaded record rather than from setParams, so a record must
        // already be loaded.
        request(apiClient.unlock(uniqueId,  // 记录id
                parkId,   // 车场id
                parkRecord.getPlateNo(),
                parkRecord.getPlateColor()), bean -> getViewOrNull().showLockLowered());
    }

    @Override
    protected void detachView() {
        super.detachView();
    }

    /**
     * dispose
     * 释放P层，清空回掉
     */
    @Override
    protected void dispose() {
        super.dispose();
        stopRefreshTimer();
    }

    @Override
    protected void attachView(ParkRecordDetailView view) {
        super.attachView(view);
        // Each attach creates a new Timer whose first run is immediate, so attaching performs the
        // initial load.
        startRefreshTimer();
    }

    private void startRefreshTimer() {
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(0);
            }
        };
        // The task starts after a delay of 0, then repeats every REFRESH_BILL_TIME ms; each run
        // only posts to uiHandler.
        refreshTimer.schedule(refreshTask, 0, REFRESH_BILL_TIME);
    }

    private void stopRefreshTimer() {
        // Cancelling ends further runs; the fields are kept, and a later startRefreshTimer simply
        // replaces them.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            if (refreshTask != null) {
                refreshTask.cancel();
            }
        }
    }

    /**
     * 回调获取的couponCode
     *
     * @param couponCode String
     */
    public void applyCouponCode(String couponCode) {
        // An empty code switches back to coupon state 2, meaning no coupon.
        couponState = 1;
        if (TextUtils.isEmpty(couponCode)) {
            couponState = 2;
        }
        this.couponCode = couponCode;
        // This reloads as a plain load, not a refresh, so a coupon change shows no same-or-changed
        // amount prompt.
        loadRecordDetail(false);
    }

    /**
     * 去抵用券兑换
     */
    public void submitCouponDeduction() {
        // Only coupon states 1 and 2 reach the view's onCouponSubmit.
        if (parkRecord.getCouponState() == 1
                || parkRecord.getCouponState() == 2) {
            // Unlike calculatePayAmount, only the pre-charge is deducted here, not the discount:
            // 500 - 200 = 300, and a null shouldPayLeft passes -1.
            int payAmount = parkRecord.getShouldPayLeft() == null ? -1 : parkRecord.getShouldPayLeft();
            if (payAmount > 0) {
                payAmount = parkRecord.getPreCharge() == null ? payAmount : payAmount - parkRecord.getPreCharge();
                payAmount = payAmount < 0 ? 0 : payAmount;
            }
            getViewOrNull().onCouponSubmit(uniqueId,
                    parkId, parkRecord.getBusiType(), getCouponCode(parkRecord), parkRecord.getParkTime(), payAmount);
        } else if (parkRecord.getCouponState() == 3) {

        } else {
            parkRecord.getCouponState().intValue();
        }
    }

    /**
     * 获取couponCode无券返回""
     *
     * @param parkRecord ParkRecordInfo
     * @return couponCode
     */
    private String getCouponCode(ParkRecordInfo parkRecord) {
        return parkRecord.getCouponInfo() != null && !TextUtils.isEmpty(parkRecord.getCouponInfo().getCouponCode())
                ? parkRecord.getCouponInfo().getCouponCode() : "";
    }

    /**
     * createOrder
     * 停车缴费生成订单
     */
    public void createOrder(ParkRecordInfo recordInfo) {
        // Pay type 99 marks an order with a coupon code and 3 one without.
        int payType = 3;
        // The pay type depends on the stored couponCode, while busiType and the plate come from
        // parkRecord; recordInfo is only handed back to the view along with the order number.
        if (!TextUtils.isEmpty(couponCode)) {
            payType = 99;
        }
        request(apiClient.createBillPayOrder(uniqueId,
                parkId, payType, couponCode, parkRecord.getBusiType(), parkRecord.getPlateNo(),
                parkRecord.getPlateColor(), source), orderBean ->
                getViewOrNull().showOrderCreated(recordInfo, orderBean.getOrderNo()));
    }

    private List<AdvertisingInfo> advertisements = null;

    /**
     * Positions past the end of the list and adverts without a URL are ignored.
     */
    public void onAdvertClick(int position) {
        if (advertisements != null
                && advertisements.size() > position) {
            AdvertisingInfo advertisingInfo = advertisements.get(position);
            if (!TextUtils.isEmpty(advertisingInfo.getAdvertUrl())) {
                getViewOrNull().showAdvert(advertisingInfo);
            }
        }
    }

    public void reloadRecord() {
        // The reload counts as a refresh only when the stored record has valid fees; after a fee
        // error it is a plain load with no amount comparison.
        loadRecordDetail(!isFeeInvalid(parkRecord));

    }

    public void setPlateInfo(PlateInfo plateInfo) {
        // This only changes the plate used by the next request; it triggers no reload.
        plateNo = plateInfo.getPlateNo();
        plateColor = plateInfo.getPlateColor();
    }
}
