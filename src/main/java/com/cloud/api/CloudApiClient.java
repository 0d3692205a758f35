package com.cloud.api;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.bean.AccountDeleteCheckList;
import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.AuthAccountInfo;
import com.cloud.api.bean.AutoDeductionState;
import com.cloud.api.bean.BagOrderCancelPreviewInfo;
import com.cloud.api.bean.BagOrderDetail;
import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.BagPlateInfo;
import com.cloud.api.bean.BalanceRechargeInfo;
import com.cloud.api.bean.BargainInfo;
import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.BasePackage;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.BerthBusiCapacity;
import com.cloud.api.bean.BerthState;
import com.cloud.api.bean.BillComplainInfo;
import com.cloud.api.bean.BookOrderCancelPreviewInfo;
import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.ChargePlateInfo;
import com.cloud.api.bean.ChooseCouponListInfo;
import com.cloud.api.bean.CityInfo;
import com.cloud.api.bean.Collection;
import com.cloud.api.bean.Coupon;
import com.cloud.api.bean.CustomerServiceInfo;
import com.cloud.api.bean.DeductionSortInfo;
import com.cloud.api.bean.Feedback;
import com.cloud.api.bean.FeedbackParkRecordList;
import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.HikLockBeneficiaryShareInfo;
import com.cloud.api.bean.HikLockConfigureInfo;
import com.cloud.api.bean.HikLockShareCodeInfo;
import com.cloud.api.bean.InvoiceBagOrder;
import com.cloud.api.bean.InvoiceBookOrder;
import com.cloud.api.bean.InvoiceInfo;
import com.cloud.api.bean.InvoiceMerchantCouponOrder;
import com.cloud.api.bean.InvoiceParkBillOrder;
import com.cloud.api.bean.InvoiceURL;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.MerchantCoupon;
import com.cloud.api.bean.MonitoredVehicleInfo;
import com.cloud.api.bean.OrderBean;
import com.cloud.api.bean.OrderState;
import com.cloud.api.bean.ParkInResult;
import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.bean.ParkingBookOrBagCapacity;
import com.cloud.api.bean.ParkingFloorInfo;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.PaymentCapacity;
import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.PlateDeductionInfo;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.QRCodeResultBean;
import com.cloud.api.bean.RegisteredBerthInfo;
import com.cloud.api.bean.RegisteredState;
import com.cloud.api.bean.UnusableMerchantCouponList;
import com.cloud.api.bean.VariousInfo;
import com.cloud.api.bean.VehicleInfo;
import com.cloud.api.bean.WithdrawableAmountInfo;
import com.cloud.api.bean.WxMiniProgramReqParam;
import com.cloud.api.bean.ZigbeeState;
import com.cloud.api.response.ApiCallback;
import com.cloud.api.security.RequestSigner;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single shared client that adds the current token to each authenticated call and applies one
 * shared transform from getRxApiCall to each call's result.
 */
public class CloudApiClient extends RxApiClient {
    private static CloudApiClient instance = null;
    private final Context context;
    protected CloudMobileApi api;

    public CloudApiClient(Context context) {
        super(context);
        this.context = context;
        // The service proxy is built only after the superclass constructor has run, because
        // createService belongs to that superclass.
        this.api = createService(CloudMobileApi.class);
    }

    /**
     * Synchronized so concurrent first callers get the same instance. The application context is
     * kept rather than the caller's, so the singleton does not hold on to a short-lived context.
     * The context passed in is ignored once the instance exists.
     */
    public static synchronized CloudApiClient getInstance(Context context) {
        if (instance == null)
            instance = new CloudApiClient(context.getApplicationContext());
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The first argument of api.login selects the login mode: 2 here, 1 for password logins and 3
     * for the SMS login below. The constant 2 and "default" are sent the same way by every login
     * variant, and the options parameter is not forwarded.
     */
    public Single<LoginInfo> loginByAccount(String account, String smsVCode, String rid, Integer bizType, String registerKey, String options) {
    	return this.api.login(2, account, null, null, smsVCode, null, null, null, null, rid, bizType, 2, registerKey, "default").compose(getRxApiCall());
    }

    /**
     * Mode 3 passes the package code and version in the account and code positions, and the phone
     * and SMS code further along.
     */
    public Single<LoginInfo> loginWithSms(Integer registerType, String phone, String pckCode, String pckVersion, String smsVcode, String registerKey, String openId, Integer source, String bizType, String options) {
    	return this.api.login(3, pckCode, null, null, pckVersion, registerType, phone, smsVcode, registerKey, openId, source, 2, bizType, "default").compose(getRxApiCall());
    }

    /**
     * Mode 1 is the only mode that fills the password and loginType positions.
     */
    public Single<LoginInfo> loginByPassword(String account, String password, Integer loginType, String rid, Integer bizType, String registerKey, String options) {
    	return this.api.login(1, account, password, loginType, null, null, null, null, null, rid, bizType, 2, registerKey, "default").compose(getRxApiCall());
    }
    
    public Single<BaseBean> updateVehicleBinding(String carCode, long lineId, String ticket, int type) {
        // The token is read fresh on each call, so a login or logout takes effect on the next
        // request without rebuilding this client.
        return api.unlock(getToken(), carCode, lineId, ticket, type).compose(getRxApiCall());
    }

    public Single<BaseBean> updateProfile(String auid, String token) {
        return api.changePassword(getToken(), auid, token).compose(getRxApiCall());
    }

    public Single<OrderBean> queryOrders(Integer startpage, Integer pagesize) {
        return api.createCouponOrder(getToken(), startpage, pagesize).compose(getRxApiCall());
    }

    public Single<ApiCallback<BagOrderInfo>> listBagOrders(Integer state) {
        return api.getUserBagList(getToken(), state).compose(getRxApiCall());
    }

    public Single<ApiCallback<InvoiceMerchantCouponOrder>> listMerchantCouponOrderInvoices(Integer state, Integer type) {
        return api.getMerchantCouponOrderListForInvoice(getToken(), state, type).compose(getRxApiCall());
    }

    public Single<BerthBusiCapacity> getBerthBusiCapacity(Long parkId, Integer vehicleType) {
        return api.getParkingBerthBusiCapacity(getToken(), parkId, vehicleType).compose(getRxApiCall());
    }

    public Single<BaseBean> resetPassword(String purpose, String username, String captchaText) {
        // Sent without a token, so it works before the user has logged in.
        return api.register(purpose, username, captchaText).compose(getRxApiCall());
    }

    public Single<DeductionSortInfo> getDeductionSort(Integer deductionCapacity) {
        return api.getOrderedDeductionList(getToken(), deductionCapacity).compose(getRxApiCall());
    }

    public Single<AccountDeleteCheckList> listAccountDeleteCheck() {
        return api.accountDeleteCheckList(getToken()).compose(getRxApiCall());
    }

    public Single<RegisteredState> getRegisteredState(String username) {
        // No token is sent, so this can be checked before any login.
        return api.isAccountRegistered(username).compose(getRxApiCall());
    }

    public Single<BaseBean> changeNickname(String token, String nickname) {
        // The token argument is sent in addition to the client's own token, not instead of it.
        return api.changePhone(getToken(), token, nickname).compose(getRxApiCall());
    }

    public Single<ApiCallback<ParkRecordInfo>> listParkRecords(Integer timeRange, Integer startpage, Integer pagesize) {
        return api.getParkRecordList(getToken(), timeRange, startpage, pagesize).compose(getRxApiCall());
    }

    public Single<BaseBean> submitBillComplain(String plateNo, Long recordId, int timeRange, String feedbackContent, String extra, String imageUrl) {
        return api.submitBillComplain(getToken(), plateNo, recordId, timeRange, feedbackContent, extra, imageUrl).compose(getRxApiCall());
    }

    public Single<ApiCallback<PlateInfo>> listPlatesByNumber(String plateNo) {
        return api.getBagOrderPlateList(getToken(), plateNo).compose(getRxApiCall());
    }

    public Single<ParkingInfo> getParkingInfo(Long parkingId) {
        return api.getParkingDetailInfo(getToken(), parkingId).compose(getRxApiCall());
    }

    public Single<AutoDeductionState> listAutoDeductions(String plateNo, Integer enableAutoDeduction) {
        return api.changeBalanceAutoDeductionState(getToken(), plateNo, enableAutoDeduction).compose(getRxApiCall());
    }

    public Single<QRCodeResultBean> getQrCodeResult(String payload) {
        return api.extractQRCode(getToken(), payload).compose(getRxApiCall());
    }

    public Single<PlateInfo> updatePlate(String plateNo, Integer vehicleType) {
        return api.bindLicensePlate(getToken(), plateNo, vehicleType).compose(getRxApiCall());
    }

    public Single<ApiCallback<PlateInfo>> listPlates(int enableAutoDeduction) {
        return api.getAllPlateInfo(getToken(), enableAutoDeduction).compose(getRxApiCall());
    }

    public Single<BaseBean> checkAccount(String captchaText, String tickType) {
        // No token is sent, so this works before login.
        return api.submitVerificationCode(captchaText, tickType).compose(getRxApiCall());
    }

    public Single<BillComplainInfo> queryBillComplain(String plateNo, Long complainId) {
        return api.getBillComplainInfo(getToken(), plateNo, complainId).compose(getRxApiCall());
    }

    public Single<BaseBean> sendVerificationCode(String boResultLockResult, String benefitOrderNo) {
        return api.cancelBookOrder(getToken(), boResultLockResult, benefitOrderNo).compose(getRxApiCall());
    }

    public Single<BaseBean> bindVehicle(String plateNo, Long expire, String sign) {
        return api.cancelBagOrder(getToken(), plateNo, expire, sign).compose(getRxApiCall());
    }

    public Single<BaseBean> addVehicle(String carCode, Integer carState, String featureCode, String longitude) {
        return api.addLock(getToken(), carCode, carState, featureCode, longitude).compose(getRxApiCall());
    }

    public Single<ApiCallback<ParkingInfo>> listParkingInfos() {
        return api.getRecommendBookableParkingList(getToken()).compose(getRxApiCall());
    }

    public Single<BookOrderInfo> getBookOrder(String benefitOrderNo) {
        return api.getBookOrderDetailInfo(getToken(), benefitOrderNo).compose(getRxApiCall());
    }

    public Single<ApiCallback<ParkingInfo>> listParkingsByName(String keyword) {
        // Public lookup with no token.
        return api.getLeftParkingSpaceNum(keyword).compose(getRxApiCall());
    }

    public Single<ApiCallback<BasePackage>> listBasePackages(Long parkId) {
        return api.getBookPackageInfo(getToken(), parkId).compose(getRxApiCall());
    }

    public Single<ApiCallback<Coupon>> listCoupons(String phone, Integer pageNo, Integer pageSize) {
        return api.getUserCouponList(getToken(), phone, pageNo, pageSize).compose(getRxApiCall());
    }

    public Single<OrderState> getOrderState(String orderNo, Integer orderType) {
        return api.isOrderEffect(getToken(), orderNo, orderType).compose(getRxApiCall());
    }

    public Single<WxMiniProgramReqParam> getWxMiniProgramParam(String app, String subAppId, String orderNo) {
        return api.getWXCarServiceMiniProgramReqParams(getToken(), app, subAppId, orderNo).compose(getRxApiCall());
    }

    public Single<BalanceRechargeInfo> getBalanceRecharge() {
        return api.getRechargePackageInfo(getToken()).compose(getRxApiCall());
    }

    public Single<ApiCallback<InvoiceParkBillOrder>> listParkBillInvoices(Integer rewardIncomeType, Integer region) {
        return api.getParkRecordListForInvoice(getToken(), rewardIncomeType, region).compose(getRxApiCall());
    }

    public Single<ApiCallback<ParkingInfo>> listParkingsByLocation(String latitide, String longitude) {
        // Public lookup with no token. The coordinates go as strings exactly as the caller formats
        // them.
        return api.mapNearbySearch(latitide, longitude).compose(getRxApiCall());
    }

    public Single<OrderBean> queryOrderByPlate(Long parkingLotId, String deductionCapacity, Integer deductionOrderId, Integer parkId, Integer startpage, Integer pagesize, String parkName) {
        return api.createBookOrder(getToken(), parkingLotId, deductionCapacity, deductionOrderId, parkId, startpage, pagesize, parkName).compose(getRxApiCall());
    }

    public Single<BaseBean> unbindPlate(String cpuserInput, Long benefitOrderNo, Integer cpuserinputtype) {
        // No token is sent for this request. The last two arguments are swapped relative to this
        // method's parameter order.
        return api.feedback(cpuserInput, cpuserinputtype, benefitOrderNo).compose(getRxApiCall());
    }

    public Single<ParkingBookOrBagCapacity> getParkingBookOrBagCapacity(Long parkId, List<String> ids, int targetCapacity) {
        // The id list is passed through as given; an empty or null list reaches the request
        // unchanged.
        return api.getParkingBerthType(getToken(), parkId, ids, targetCapacity).compose(getRxApiCall());
    }

    public Single<Feedback> getFeedback(Long feedbackId) {
        return api.getFeedBackRecordDetailInfo(getToken(), feedbackId).compose(getRxApiCall());
    }

    public Single<BaseBean> saveAddress(String carCode, Integer lineId, Integer bizType, String dateStart) {
        return api.setLockShareConfiguration(getToken(), carCode, lineId, bizType, dateStart).compose(getRxApiCall());
    }

    public Single<ParkRecordInfo> queryParkRecords(String tenantId, Long carSpaceId, Long carSpaceState, Integer pageNo, String keyword, String tenantIds, int pageSize) {
        // pageSize is sent only when tenantIds is non-empty; otherwise null goes in its place. For
        // example, tenantIds "" with pageSize 20 sends null, while "7" with 20 sends 20. Note that
        // carSpaceId is passed before tenantId, the reverse of the parameter order.
        return api.getParkRecordDetailInfo(getToken(), carSpaceId, tenantId, carSpaceState, pageNo, keyword, tenantIds, TextUtils.isEmpty(tenantIds) ? null : Integer.valueOf(pageSize)).compose(getRxApiCall());
    }

    public Single<ApiCallback<ParkingInfo>> listParkings(Long amount, Integer reqType) {
        return api.getAssociatedParkingList(getToken(), amount, reqType).compose(getRxApiCall());
    }

    public Single<BookOrderCancelPreviewInfo> getBookOrderCancelPreview(String benefitOrderNo) {
        return api.previewBookOrderCancelResult(getToken(), benefitOrderNo).compose(getRxApiCall());
    }

    public Single<WithdrawableAmountInfo> getWithdrawableAmount() {
        return api.getWithdrawableAmountInfo(getToken()).compose(getRxApiCall());
    }

    public Single<BaseBean> bindAccount(String user, String alipay) {
        return api.resendInvoice(getToken(), user, alipay).compose(getRxApiCall());
    }

    public Single<BaseBean> queryParkingBill(Long id, String serialNumber, Integer bizType) {
        return api.controlZigbeeLock(getToken(), id, serialNumber, bizType).compose(getRxApiCall());
    }

    public Single<VehicleInfo> getVehicle(Integer cpType) {
        return api.getUserVehicleDetailInfo(getToken(), cpType).compose(getRxApiCall());
    }

    public Single<HikLock> getHikLockInfo(String orderId) {
        return api.getLockInfoByCode(getToken(), orderId).compose(getRxApiCall());
    }

    public Single<MerchantCoupon> applyMerchantCoupon(Integer id, String userInput, Integer giftNumber, String landlordConfirmOrderNo) {
        return api.giveCoupon(getToken(), id, userInput, giftNumber, landlordConfirmOrderNo).compose(getRxApiCall());
    }

    public Single<ApiCallback<HikLock>> getHikLockList(String carCode) {
        return api.getUserLockList(getToken(), carCode).compose(getRxApiCall());
    }

    public Single<ApiCallback<AdvertisingInfo>> listAdvertisements(String id) {
        // Public request with no token.
        return api.getAdvertisingList(id).compose(getRxApiCall());
    }

    public Single<BaseBean> reportIssue(String lineId, String carCode, String carUserId) {
        return api.changeLockInfo(getToken(), lineId, carCode, carUserId).compose(getRxApiCall());
    }

    public Single<BagOrderCancelPreviewInfo> getBagOrderCancelPreview(String clickTime, Long purpose) {
        return api.previewBagOrderCancelResult(getToken(), clickTime, purpose).compose(getRxApiCall());
    }

    public Single<ApiCallback<CityInfo>> listCities(Integer pageNo) {
        // City paging needs no token.
        return api.getCityList(pageNo).compose(getRxApiCall());
    }

    public Single<OrderBean> createOrder(String amount, Long lockId, Integer benefitAmount, String carCode, Integer carProfileId, String carNum, int businessAmount, int carInfoLineAmount) {
        // businessAmount and carInfoLineAmount are primitives and are always sent, while the boxed
        // arguments may be null.
        return api.createBillPayOrder(getToken(), amount, lockId, benefitAmount, carCode, carProfileId, carNum, businessAmount, carInfoLineAmount).compose(getRxApiCall());
    }

    public Single<ApiCallback<BagPlateInfo>> listBagPlates(Long updateType) {
        return api.getBagPlateSelectionList(getToken(), updateType).compose(getRxApiCall());
    }

    public Single<ParkRecordInfo> getParkRecordDetail(String carProfileId) {
        return api.getBillByBerth(getToken(), carProfileId).compose(getRxApiCall());
    }

    public Single<CustomerServiceInfo> getCustomerService() {
        // The fixed key "wingMan" is sent with no token. getWingManConfig uses the same key, so
        // change both together.
        return api.getCustomerServiceInfo("wingMan").compose(getRxApiCall());
    }

    public Single<FeedbackParkRecordList<ParkRecordInfo>> listFeedbackParkRecords(Integer timeRange, Integer startpage, Integer pagesize) {
        return api.getParkRecordListForFeedback(getToken(), timeRange, startpage, pagesize).compose(getRxApiCall());
    }

    public Single<ApiCallback<MerchantCoupon>> listMerchantCoupons(Integer timeRange, Integer pageSize) {
        return api.getMerchantCouponPurchaseableList(getToken(), timeRange, pageSize).compose(getRxApiCall());
    }

    public Single<BaseBean> cancelBookOrders(List<String> plateNos, List<String> operationTime, String orderNum) {
        // Both lists are forwarded as given. Any pairing between plate numbers and times is up to
        // the caller.
        return api.addBagPlate(getToken(), plateNos, operationTime, orderNum).compose(getRxApiCall());
    }

    public Single<UnusableMerchantCouponList<MerchantCoupon>> listUnusableMerchantCoupons(Integer couponStatus, Integer timeRange, Integer pageSize) {
        return api.getMerchantCouponBatchList(getToken(), couponStatus, timeRange, pageSize).compose(getRxApiCall());
    }

    public Single<BagOrderDetail> getBagOrderDetail(Integer businessPurpose, String benefitOrderNo) {
        return api.getUserBagDetailInfo(getToken(), businessPurpose, benefitOrderNo).compose(getRxApiCall());
    }

    public Single<BaseBean> createFeedback(String operation, String condition, String gpsInfo, Integer timeRange) {
        return api.changeUserInfo(getToken(), operation, condition, gpsInfo, timeRange).compose(getRxApiCall());
    }

    public Single<BaseBean> bindWechat(String dateTime, String gpsInfo) {
        return api.addLockBeneficiaryByPhone(getToken(), dateTime, gpsInfo).compose(getRxApiCall());
    }

    public Single<PlateInfo> createMonthlyCard(Integer parkId, String plateNo, Integer parkName, Integer discountId) {
        return api.changeLicensePlate(getToken(), parkId, plateNo, parkName, discountId).compose(getRxApiCall());
    }

    public Single<PlateInfo> getPlateInfo(Integer parkId, String parkName, Integer couponId, String dispatchOrderNo, String carProfileId, String landlordConfirmOrderNo, String gpsInfo, String token, String couponIds) {
        // Nine string and integer arguments go through in the same order. The token parameter here
        // is a separate value sent alongside the client's own token from getToken.
        return api.submitVehicleCertification(getToken(), parkId, parkName, couponId, dispatchOrderNo, carProfileId, landlordConfirmOrderNo, gpsInfo, token, couponIds).compose(getRxApiCall());
    }

    public Single<BaseBean> removeCollection(String openId) {
        return api.deleteLock(getToken(), openId).compose(getRxApiCall());
    }

    public Single<RegisteredBerthInfo> getRegisteredBerth() {
        return api.hasRegisteredBerth(getToken()).compose(getRxApiCall());
    }

    public Single<ApiCallback<MonitoredVehicleInfo>> listMonitoredVehicles(Integer type, Integer timeRange, Integer cpuserinputtype, Integer couponIds, String gpsInfo) {
        return api.getMonitoredPlateList(getToken(), type, timeRange, cpuserinputtype, couponIds, gpsInfo).compose(getRxApiCall());
    }

    public Single<Berth> getBerth(Long parkId, List<String> bizIds, int bizType) {
        return api.getRecommendBerthInfo(getToken(), parkId, bizIds, bizType).compose(getRxApiCall());
    }

    public Single<ApiCallback<BargainInfo>> listBargains(Integer status, Integer timeRange, Integer pageSize) {
        return api.getUserBargainList(getToken(), status, timeRange, pageSize).compose(getRxApiCall());
    }

    public Single<BaseBean> updateVehicle(Integer operation, String condition, Long benefitOrderNo, String gpsInfo) {
        return api.feedbackForBussiness(getToken(), operation, condition, benefitOrderNo, gpsInfo).compose(getRxApiCall());
    }

    public Single<PaymentCapacity> getPaymentCapacity(Long parkId, Integer paymentCapacity) {
        return api.getPaymentCapacity(getToken(), parkId, paymentCapacity).compose(getRxApiCall());
    }

    public Single<VariousInfo> getVariousInfo() {
        return api.getUserVariousInfo(getToken()).compose(getRxApiCall());
    }

    public Single<BaseBean> updateAccountInfo(Integer adid, String accountName, String bankId, String accountId, Integer bindType) {
        return api.requestWithdrawal(getToken(), adid, accountName, bankId, accountId, bindType).compose(getRxApiCall());
    }

    public Single<ZigbeeState> getZigbeeState(Long id, String serialNumber) {
        return api.getZigbeeLockState(getToken(), id, serialNumber).compose(getRxApiCall());
    }

    public Single<ChooseCouponListInfo> listChooseCoupons(String carCode, Long settlementOrderNo, Integer dispatchOrderNo) {
        return api.getBillUsableCouponList(getToken(), carCode, settlementOrderNo, dispatchOrderNo).compose(getRxApiCall());
    }

    public Single<ApiCallback<ChargePlateInfo>> getChargePlate() {
        return api.chooseBillPlates(getToken()).compose(getRxApiCall());
    }

    public Single<BaseBean> removeCoupon(Long purpose) {
        return api.deleteParkingLotCollection(getToken(), purpose).compose(getRxApiCall());
    }

    public Single<InvoiceInfo> getInvoice(String alipay) {
        return api.getInvoiceDetailInfo(getToken(), alipay).compose(getRxApiCall());
    }

    public Single<ApiCallback<ParkingFloorInfo>> listParkingFloors(Long reqType, Integer berthSource, List<String> couponIds, int parkId) {
        return api.getBerthInfo(getToken(), reqType, berthSource, couponIds, parkId).compose(getRxApiCall());
    }

    public Single<BaseBean> updateOrderStatus(String ts, Integer code, Integer messageCode) {
        return api.changeAuthBindState(getToken(), ts, code, messageCode).compose(getRxApiCall());
    }

    public Single<ApiCallback<BagPackage>> getBagOrderAmount(String clickTime, Long modifyTime, Integer parkTime, List<String> idList, List<String> userFeedback) {
        // The two lists are forwarded unchanged. This method does not check or trim their lengths.
        return api.getBagPackageInfo(getToken(), clickTime, modifyTime, parkTime, idList, userFeedback).compose(getRxApiCall());
    }

    public Single<InvoiceURL> getInvoiceUrl(String userId, Integer invoiceType, String loginTime, String gpsInfo) {
        return api.getInvoiceURL(getToken(), userId, invoiceType, loginTime, gpsInfo).compose(getRxApiCall());
    }

    public Single<ApiCallback<Feedback>> listFeedbacks(long type, int uid) {
        return api.getFeedbackRecordList(getToken(), type, uid).compose(getRxApiCall());
    }

    public Single<BaseBean> changePassword(String newPassword, String oldPassword) {
        // Sent without a token. The new password comes first in the request.
        return api.resetPassword(newPassword, oldPassword).compose(getRxApiCall());
    }

    public Single<BerthState> getBerthState(String bizId, String userId, int berthId, long amount, int metaVersion) {
        return api.registerBerthByLocate(getToken(), bizId, userId, berthId, amount, metaVersion).compose(getRxApiCall());
    }

    public Single<BaseBean> cancelOrder(String nickname) {
        return api.deleteLicensePlate(getToken(), nickname).compose(getRxApiCall());
    }

    public Single<MerchantCoupon> getMerchantCouponDetail(Integer merchantCouponId) {
        return api.getMerchantCouponRemainingQty(getToken(), merchantCouponId).compose(getRxApiCall());
    }

    public Single<OrderBean> queryCompletedOrders(Integer startpage, Integer pagesize) {
        return api.rechargeOrder(getToken(), startpage, pagesize).compose(getRxApiCall());
    }

    public Single<ApiCallback<AuthAccountInfo>> checkAuthAccount() {
        return api.getAuthBindInfo(getToken()).compose(getRxApiCall());
    }

    public Single<ApiCallback<ParkingInfo>> listParkingsByPlate(String plateNo, String gpsInfo, String userId) {
        return api.getParkingListByBerthNum(getToken(), plateNo, gpsInfo, userId).compose(getRxApiCall());
    }

    /**
     * Never returns null. A missing or empty token becomes "", so every authenticated call still
     * sends the parameter and the signed map below never holds a null value.
     */
    private String getToken() {
        String token = ApiClient.getInstance(context).getToken();
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public Single<ApiCallback<InvoiceInfo>> listElectronicInvoices(int timeRange, int startpage) {
        return api.getUserInvoiceList(getToken(), timeRange, startpage).compose(getRxApiCall());
    }

    public Single<OrderBean> queryOrderSummary(Integer carCode, Integer lineId, Integer bizType) {
        return api.createMerchantCouponOrder(getToken(), carCode, lineId, bizType).compose(getRxApiCall());
    }

    public Single<HikLockConfigureInfo> getHikLockConfigure(String openId) {
        return api.getLockShareConfiguration(getToken(), openId).compose(getRxApiCall());
    }

    public Single<AppConfigInfo> getWingManConfig() {
        // Same fixed key as getCustomerService, and also sent without a token.
        return api.getAppConfigInfo("wingMan").compose(getRxApiCall());
    }

    public Single<HikLock> getHikLockDetail(String billNo) {
        return api.getLockDetailInfo(getToken(), billNo).compose(getRxApiCall());
    }

    public Single<MerchantCoupon> getCouponById(Integer couponId) {
        return api.getMerchantCouponPurchaseableQty(getToken(), couponId).compose(getRxApiCall());
    }

    public Single<MerchantCoupon> getMerchantCoupon(Integer merchantCouponId) {
        return api.getMerchantCouponIssueInfo(getToken(), merchantCouponId).compose(getRxApiCall());
    }

    public Single<BaseBean> submitRating(Integer entranceDateTime, Integer pickupDateTime, String operation) {
        return api.setCustomDeductionOrder(getToken(), entranceDateTime, pickupDateTime, operation).compose(getRxApiCall());
    }

    public Single<BillComplainInfo> getBillComplain(String plateNo, Long complainId) {
        return api.getBillComplainDetailInfo(getToken(), plateNo, complainId).compose(getRxApiCall());
    }

    public Single<BaseBean> cancelMonthlyCard(Long messageDetail, String cardNum) {
        return api.cancelMonitored(getToken(), messageDetail, cardNum).compose(getRxApiCall());
    }

    public Single<ApiCallback<ParkingInfo>> createBookOrder(String keyword, String appKey, Integer latitude, String longitude, Integer geoType, Integer pageSize) {
        // No token is sent. latitude is an Integer here while longitude is a String, and both are
        // passed through as given.
        return api.mapNearbySearchPro(keyword, appKey, latitude, longitude, geoType, pageSize).compose(getRxApiCall());
    }

    public Single<InvoiceInfo> getInvoiceByCode(String qrcode, String itemNo) {
        return api.getInvoiceDetailByNo(getToken(), qrcode, itemNo).compose(getRxApiCall());
    }

    /**
     * Same request as loginByPassword, except the session value goes in the password position and
     * the result uses getRxApiCallWithSession instead of getRxApiCall. Keep the two in step if the
     * login argument order changes.
     */
    public Single<LoginInfo> loginByPasswordWithSession(String account, String session, Integer loginType, String rid, Integer bizType, String registerKey, String options) {
        return api.login(1, account, session, loginType, null, null, null, null, null, rid, bizType, 2, registerKey, "default").compose(getRxApiCallWithSession());
    }

    public Single<BaseBean> deleteAccount() {
        return api.deleteAccount(getToken()).compose(getRxApiCall());
    }

    public Single<BaseBean> deleteAccount(String tickType) {
        // No token is sent. Only the tick type reaches the server.
        return api.getVerificationCode(tickType).compose(getRxApiCall());
    }

    public Single<HikLockShareCodeInfo> getHikLockShareCode(String bizId, Integer bizType) {
        return api.getLockShareCode(getToken(), bizId, bizType).compose(getRxApiCall());
    }

    public Single<BaseBean> deleteItems(List<String> modifyTime, String ids) {
        return api.deleteBagPlate(getToken(), modifyTime, ids).compose(getRxApiCall());
    }

    public Single<HikLockBeneficiaryShareInfo> getHikLockBeneficiaryShare(String carCode) {
        return api.getLockShareInfo(getToken(), carCode).compose(getRxApiCall());
    }

    public Single<BaseBean> listDeductionRecords(String carCode, Integer lineId) {
        return api.deleteLockBeneficiary(getToken(), carCode, lineId).compose(getRxApiCall());
    }

    public Single<ApiCallback<InvoiceBagOrder>> listBagOrderInvoices(Integer pageNo, Integer pageSize) {
        return api.getBagOrderListForInvoice(getToken(), pageNo, pageSize).compose(getRxApiCall());
    }

    public Single<OrderBean> listOrdersByIds(List<String> cpuserinputtype, Integer couponTime, String couponOrderNo, Integer couponOrderType) {
        return api.createBatchBillPayOrder(getToken(), cpuserinputtype, couponTime, couponOrderNo, couponOrderType).compose(getRxApiCall());
    }

    public Single<ApiCallback<PlateDeductionInfo>> listPlateDeductions(String plateNo, Integer timeRange) {
        return api.getAllPlateDeductionInfo(getToken(), plateNo, timeRange).compose(getRxApiCall());
    }

    public Single<ApiCallback<BookOrderInfo>> listBookOrders(Integer timeRange, Integer pageNo, Integer pageSize) {
        return api.getBookOrderList(getToken(), timeRange, pageNo, pageSize).compose(getRxApiCall());
    }

    public Single<ApiCallback<InvoiceBookOrder>> listBookOrderInvoices(Integer pageNo, Integer pageSize) {
        return api.getBookOrderListForInvoice(getToken(), pageNo, pageSize).compose(getRxApiCall());
    }

    public Single<BaseBean> getCouponCount(Long id) {
        return api.collectParkingLot(getToken(), id).compose(getRxApiCall());
    }

    public Single<BaseBean> getUnlockResult(String bagOrderClickTime, long id, String ticket, int feedbackId, String repeatIds) {
        return api.getUnlockResult(getToken(), bagOrderClickTime, id, ticket, feedbackId, repeatIds).compose(getRxApiCall());
    }

    public Single<OrderBean> queryOrderList(Long bagOrderModifyTime, List<String> bagIds, List<String> returnIds, Integer benefitOrderNo, String pickupPlaceName, String pickupPlaceCode, Integer pickupPlaceType, Integer zoneType, Integer benefitOrderType, String operType) {
        // All arguments are forwarded positionally, and the order must match the interface method
        // exactly, since several neighbouring parameters share a type.
        return api.createBagOrder(getToken(), bagOrderModifyTime, bagIds, returnIds, benefitOrderNo, pickupPlaceName, pickupPlaceCode, pickupPlaceType, zoneType, benefitOrderType, operType).compose(getRxApiCall());
    }

    public Single<ParkInResult> parkIn(long parkId, String plateNo, String berthNum, int vehicleType, int source) {
        return api.registerBerthByInput(getToken(), parkId, berthNum, plateNo, vehicleType, source).compose(getRxApiCall());
    }

    public Single<ApiCallback<ParkingInfo>> searchParkings(String keyword, String latitude, String longitude, Integer pageNo, Integer pageSize) {
        // Public search with no token. The keyword and coordinates are passed through unchanged.
        return api.searchParkingListByKeyword(keyword, latitude, longitude, pageNo, pageSize).compose(getRxApiCall());
    }

    public Single<BaseBean> logout() {
        return api.logout(getToken()).compose(getRxApiCall());
    }

    public Single<AccountDeleteCheckList> checkAccountDeleteState() {
        return api.accountDeleteCheckResult(getToken()).compose(getRxApiCall());
    }

    public Single<ApiCallback<Collection>> listCollections(Integer pageNo, Integer pageSize) {
        return api.getParkingLotCollectionList(getToken(), pageNo, pageSize).compose(getRxApiCall());
    }

    public Single<ApiCallback<InvoiceInfo>> listInvoiceRecords(int pageNo, int pageSize) {
        return api.getMerchantInvoiceList(getToken(), pageNo, pageSize).compose(getRxApiCall());
    }

    public Single<ParkRecordInfo> getParkRecord(String orderNo) {
        return api.getBillByQRCode(getToken(), orderNo).compose(getRxApiCall());
    }

    // Builds the signed token, ts, sr and sign parts for multipart requests.
    public RequestBody[] buildMultipartParts(String[] keys, String[] values) {
        String token = getToken();
        Map<String, String> params = new HashMap<>();
        // A fresh random value and a millisecond timestamp are taken on every call. Each multipart
        // request therefore needs its own call to this method, and reusing an old array resends a
        // stale ts and sign.
        String sr = String.valueOf(RequestSigner.nextRandom());
        String ts = String.valueOf(System.currentTimeMillis());
        params.put("sr", sr);
        params.put("ts", ts);
        params.put("token", token);
        // The extra pairs are signed along with sr, ts and token, but they are not returned as
        // parts. The caller must send the same keys with the same values in its own parts, or the
        // signature will not match what the server receives.
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        // The signature is computed after all entries are in the map, so anything added to params
        // after this line is not covered by it.
        String sign = RequestSigner.sign(getContext(), params);
        RequestBody p_token = RequestBody.create(MediaType.parse("multipart/form-data"), token);
        RequestBody p_ts = RequestBody.create(MediaType.parse("multipart/form-data"), ts);
        RequestBody p_sr = RequestBody.create(MediaType.parse("multipart/form-data"), sr);
        RequestBody p_sign = RequestBody.create(MediaType.parse("multipart/form-data"), sign);
        // The order is fixed at token, ts, sr, sign. Callers such as uploadPicture read the parts
        // by index, so changing this order breaks them.
        RequestBody[] requests = new RequestBody[]{p_token, p_ts, p_sr, p_sign};
        return requests;
    }

    public Single<PicInfo> uploadPicture(File file) {
        // No extra fields are passed, so the signature covers only sr, ts and token. The file part
        // is not part of what is signed.
        RequestBody[] requests = buildMultipartParts(new String[0], new String[0]);
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        // Indexes 0 to 3 map to token, ts, sr and sign, in the order built by buildMultipartParts.
        return api.uploadPicture(requests[0], requests[1], requests[2], requests[3], body).compose(getRxApiCall());
    }
}
