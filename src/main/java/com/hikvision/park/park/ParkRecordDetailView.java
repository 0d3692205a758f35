/*
 * Callbacks through which ParkRecordDetailPresenter pushes record data, amount prompts, payment
 * options, coupon and order results, adverts and the service phone to the screen, called from its
 * request callbacks and public methods.
 */
package com.hikvision.park.park;

import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.ParkRecordInfo;

interface ParkRecordDetailView {

    void showRecordInfo(ParkRecordInfo recordInfo, boolean hasInputPlate);

    void showOrderCreated(ParkRecordInfo recordInfo, String orderNo);

    void showLockLowered();

    void showFeeError(String text);

    void showLoadingDone();

    /**
     * from is the source value the presenter received in setParams.
     */
    void showAmountChanged(ParkRecordInfo recordInfo, Integer payAmount, int from);

    void showZeroPayment(ParkRecordInfo recordInfo);

    /**
     * defaultChecked carries the record's default agreement state for the protocol checkbox.
     */
    void showPaymentOptions(boolean supportPayment, int amount, boolean showProtocol, int defaultChecked);

    /**
     * onCouponSubmit
     *
     * @param uniqueId   the record's unique id
     * @param parkId     车场id
     * @param busiType   业务类型
     * @param couponCode 优惠券code
     * @param parkTime   停车时间
     * @param payAmount  待支付金额
     */
    void onCouponSubmit(String uniqueId, Long parkId, Integer busiType, String couponCode, Integer parkTime, int payAmount);

    void showSamePayAmount(ParkRecordInfo recordInfo, Integer payAmount, int from);

    void showPaySection(boolean showSection, int payAmount);

    void showAdvert(AdvertisingInfo advertisingInfo);

    void showServicePhone(String servicePhone);
}
