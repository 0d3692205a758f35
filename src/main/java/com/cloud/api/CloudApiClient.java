/*
 * Exposes the mobile backend as RxJava Single calls. Most public methods take the session token
 * from getToken, call the matching method on the CloudMobileApi service built by the RxApiClient
 * superclass, and compose the result with the shared getRxApiCall transformer; one login variant
 * uses getRxApiCallWithSession instead. One instance is normally shared through getInstance, which
 * binds it to the application context that token lookup and request signing use. The token is read
 * when a method is invoked, not when the returned Single is subscribed. Picture upload goes
 * through a separate multipart path, where buildMultipartParts produces signed token, ts, sr and
 * sign parts and uploadPicture sends them with the file part.
 */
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
 * createService and the Rx transformers come from RxApiClient, and this class only maps arguments
 * and supplies the token. Nothing here inspects a result, so any response unwrapping or error
 * mapping is whatever getRxApiCall applies.
 */
public class CloudApiClient extends RxApiClient {
    /**
     * Created lazily by getInstance and never cleared, so once set it lives for the rest of the
     * process and keeps the first context it was given.
     */
    private static CloudApiClient instance = null;
    /**
     * Used by getToken and by the multipart signing step. When the client comes from getInstance
     * this is the application context, so holding it does not tie the client to an Activity's
     * lifetime.
     */
    private final Context context;
    /**
     * Protected so subclasses can call or replace it. Every request method below goes through this
     * single field.
     */
    protected CloudMobileApi api;

    public CloudApiClient(Context context) {
        super(context);
        this.context = context;
        // Built once per client, so all calls from this instance share one service proxy.
        this.api = createService(CloudMobileApi.class);
    }

    /**
     * Synchronized so two threads making the first call cannot create two clients. Only the first
     * caller's context counts: later calls return the existing instance and ignore their argument.
     * The application context is taken from whatever context is passed, for example an Activity.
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
     * Login mode 2 uses the verification code, and the password, password type, auth and profile
     * positions stay null. No token is sent. The constant 2 before deviceId and the literal
     * "default" in the last position are the same in every login call in this class.
     */
    public Single<LoginInfo> loginByVerificationCode(String account, String verificationCode, String cityName, Integer loginType, String deviceId, String options) {
    	return this.api.login(2, account, null, null, verificationCode, null, null, null, null, cityName, loginType, 2, deviceId, "default").compose(getRxApiCall());
    }

    /**
     * Mode 3 also fills the auth type, auth id, avatar and nickname positions.
     */
    public Single<LoginInfo> loginByAuth(Integer authType, String authId, String account, String verificationCode, String avatarUrl, String nickName, String cityName, Integer loginType, String deviceId, String options) {
    	return this.api.login(3, account, null, null, verificationCode, authType, authId, avatarUrl, nickName, cityName, loginType, 2, deviceId, "default").compose(getRxApiCall());
    }

    /**
     * Mode 1 is the only mode that fills the password and passwordType positions.
     */
    public Single<LoginInfo> loginByPassword(String account, String password, Integer passwordType, String cityName, Integer loginType, String deviceId, String options) {
    	return this.api.login(1, account, password, passwordType, null, null, null, null, null, cityName, loginType, 2, deviceId, "default").compose(getRxApiCall());
    }
    
    /**
     * parkId and plateColor are primitives, so they always have a value in the request.
     * getUnlockResult sends these same four values in the same order, followed by orderNo.
     */
    public Single<BaseBean> unlock(String uniqueId, long parkId, String plateNo, int plateColor) {
        return api.unlock(getToken(), uniqueId, parkId, plateNo, plateColor).compose(getRxApiCall());
    }

    public Single<BaseBean> changePassword(String originalPassword, String newPassword) {
        return api.changePassword(getToken(), originalPassword, newPassword).compose(getRxApiCall());
    }

    /**
     * payType is a boxed Integer and is forwarded as given, so a null goes to the service as null
     * rather than being replaced with a default here.
     */
    public Single<OrderBean> createCouponOrder(Integer couponId, Integer payType) {
        return api.createCouponOrder(getToken(), couponId, payType).compose(getRxApiCall());
    }

    public Single<ApiCallback<BagOrderInfo>> listBagOrders(Integer listType) {
        return api.getUserBagList(getToken(), listType).compose(getRxApiCall());
    }

    public Single<ApiCallback<InvoiceMerchantCouponOrder>> listMerchantCouponOrderInvoices(Integer lastId, Integer pageSize) {
        return api.getMerchantCouponOrderListForInvoice(getToken(), lastId, pageSize).compose(getRxApiCall());
    }

    public Single<BerthBusiCapacity> getBerthBusiCapacity(Long parkId, Integer busiType) {
        return api.getParkingBerthBusiCapacity(getToken(), parkId, busiType).compose(getRxApiCall());
    }

    /**
     * Registration sends no token, so it works before any session is stored;
     * submitVerificationCode and getRegisteredState behave the same way.
     */
    public Single<BaseBean> register(String phone, String password, String verificationCode) {
        return api.register(phone, password, verificationCode).compose(getRxApiCall());
    }

    public Single<DeductionSortInfo> getDeductionSort(Integer plateId) {
        return api.getOrderedDeductionList(getToken(), plateId).compose(getRxApiCall());
    }

    public Single<AccountDeleteCheckList> listAccountDeleteCheck() {
        return api.accountDeleteCheckList(getToken()).compose(getRxApiCall());
    }

    public Single<RegisteredState> getRegisteredState(String account) {
        return api.isAccountRegistered(account).compose(getRxApiCall());
    }

    public Single<BaseBean> changePhone(String phone, String verificationCode) {
        return api.changePhone(getToken(), phone, verificationCode).compose(getRxApiCall());
    }

    /**
     * requestType, lastId and pageSize pass through untouched. This client keeps no paging state
     * between calls, so each request carries only what the caller supplies.
     */
    public Single<ApiCallback<ParkRecordInfo>> listParkRecords(Integer requestType, Integer lastId, Integer pageSize) {
        return api.getParkRecordList(getToken(), requestType, lastId, pageSize).compose(getRxApiCall());
    }

    public Single<BaseBean> submitBillComplain(String uniqueId, Long parkId, int complainType, String parkStartTime, String parkEndTime, String complainContent) {
        return api.submitBillComplain(getToken(), uniqueId, parkId, complainType, parkStartTime, parkEndTime, complainContent).compose(getRxApiCall());
    }

    public Single<ApiCallback<PlateInfo>> listBagOrderPlates(String bagId) {
        return api.getBagOrderPlateList(getToken(), bagId).compose(getRxApiCall());
    }

    public Single<ParkingInfo> getParkingInfo(Long parkId) {
        return api.getParkingDetailInfo(getToken(), parkId).compose(getRxApiCall());
    }

    public Single<AutoDeductionState> changeAutoDeductionState(String plateNo, Integer deductionState) {
        return api.changeBalanceAutoDeductionState(getToken(), plateNo, deductionState).compose(getRxApiCall());
    }

    public Single<QRCodeResultBean> getQrCodeResult(String qrCode) {
        return api.extractQRCode(getToken(), qrCode).compose(getRxApiCall());
    }

    public Single<PlateInfo> bindPlate(String plateNo, Integer plateColor) {
        return api.bindLicensePlate(getToken(), plateNo, plateColor).compose(getRxApiCall());
    }

    public Single<ApiCallback<PlateInfo>> listPlates(int type) {
        return api.getAllPlateInfo(getToken(), type).compose(getRxApiCall());
    }

    public Single<BaseBean> submitVerificationCode(String phone, String verificationCode) {
        return api.submitVerificationCode(phone, verificationCode).compose(getRxApiCall());
    }

    public Single<BillComplainInfo> queryBillComplain(String uniqueId, Long parkId) {
        return api.getBillComplainInfo(getToken(), uniqueId, parkId).compose(getRxApiCall());
    }

    public Single<BaseBean> cancelBookOrder(String orderNo, String cancelTime) {
        return api.cancelBookOrder(getToken(), orderNo, cancelTime).compose(getRxApiCall());
    }

    public Single<BaseBean> cancelBagOrder(String bagId, Long parkId, String cancelTime) {
        return api.cancelBagOrder(getToken(), bagId, parkId, cancelTime).compose(getRxApiCall());
    }

    public Single<BaseBean> addHikLock(String lockCode, Integer roleType, String lockAddr, String lockAlias) {
        return api.addLock(getToken(), lockCode, roleType, lockAddr, lockAlias).compose(getRxApiCall());
    }

    public Single<ApiCallback<ParkingInfo>> listParkingInfos() {
        return api.getRecommendBookableParkingList(getToken()).compose(getRxApiCall());
    }

    public Single<BookOrderInfo> getBookOrder(String orderNo) {
        return api.getBookOrderDetailInfo(getToken(), orderNo).compose(getRxApiCall());
    }

    /**
     * No token is sent. parkIds travels as a single string, so any joining of several ids is done
     * by the caller.
     */
    public Single<ApiCallback<ParkingInfo>> listLeftParkingSpaces(String parkIds) {
        return api.getLeftParkingSpaceNum(parkIds).compose(getRxApiCall());
    }

    public Single<ApiCallback<BasePackage>> listBasePackages(Long parkId) {
        return api.getBookPackageInfo(getToken(), parkId).compose(getRxApiCall());
    }

    public Single<ApiCallback<Coupon>> listCoupons(String lastCode, Integer pageSize, Integer requestType) {
        return api.getUserCouponList(getToken(), lastCode, pageSize, requestType).compose(getRxApiCall());
    }

    public Single<OrderState> getOrderState(String orderNo, Integer orderType) {
        return api.isOrderEffect(getToken(), orderNo, orderType).compose(getRxApiCall());
    }

    public Single<WxMiniProgramReqParam> getWxMiniProgramParam(String accessToken, String openId, String plateNo) {
        return api.getWXCarServiceMiniProgramReqParams(getToken(), accessToken, openId, plateNo).compose(getRxApiCall());
    }

    public Single<BalanceRechargeInfo> getBalanceRecharge() {
        return api.getRechargePackageInfo(getToken()).compose(getRxApiCall());
    }

    public Single<ApiCallback<InvoiceParkBillOrder>> listParkBillInvoices(Integer lastId, Integer pageSize) {
        return api.getParkRecordListForInvoice(getToken(), lastId, pageSize).compose(getRxApiCall());
    }

    /**
     * Only the two coordinate strings are sent, with no token.
     */
    public Single<ApiCallback<ParkingInfo>> listParkingsByLocation(String destLat, String destLng) {
        return api.mapNearbySearch(destLat, destLng).compose(getRxApiCall());
    }

    public Single<OrderBean> createBookOrder(Long parkId, String plateNo, Integer plateColor, Integer duration, Integer payType, Integer berthType, String berthNo) {
        return api.createBookOrder(getToken(), parkId, plateNo, plateColor, duration, payType, berthType, berthNo).compose(getRxApiCall());
    }

    /**
     * Note the order swap: this method takes content, userId, advisor, but the service receives
     * content, advisor, userId. No token is sent, so the user is identified only by the userId
     * argument, which as a Long may be null.
     */
    public Single<BaseBean> submitFeedback(String content, Long userId, Integer advisor) {
        return api.feedback(content, advisor, userId).compose(getRxApiCall());
    }

    /**
     * plateColorList goes as a list and businessType as a primitive int. getBerth and
     * listParkingFloors send the same pair in the same trailing positions.
     */
    public Single<ParkingBookOrBagCapacity> getParkingBookOrBagCapacity(Long parkId, List<String> plateColorList, int businessType) {
        return api.getParkingBerthType(getToken(), parkId, plateColorList, businessType).compose(getRxApiCall());
    }

    public Single<Feedback> getFeedback(Long recordId) {
        return api.getFeedBackRecordDetailInfo(getToken(), recordId).compose(getRxApiCall());
    }

    public Single<BaseBean> setHikLockConfigure(String lockCode, Integer shareLimit, Integer shareState, String endValidDate) {
        return api.setLockShareConfiguration(getToken(), lockCode, shareLimit, shareState, endValidDate).compose(getRxApiCall());
    }

    public Single<ParkRecordInfo> getParkRecordDetail(String uniqueId, Long recordId, Long parkId, Integer couponState, String couponCode, String plateNo, int plateColor) {
        // plateColor is sent only when plateNo is non-empty; otherwise null goes in its place. For
        // example, plateNo "" with plateColor 1 sends null, while "7" with 1 sends 1. Note that
        // recordId is passed before uniqueId, the reverse of the parameter order.
        return api.getParkRecordDetailInfo(getToken(), recordId, uniqueId, parkId, couponState, couponCode, plateNo, TextUtils.isEmpty(plateNo) ? null : Integer.valueOf(plateColor)).compose(getRxApiCall());
    }

    public Single<ApiCallback<ParkingInfo>> listParkings(Long parkId, Integer busiType) {
        return api.getAssociatedParkingList(getToken(), parkId, busiType).compose(getRxApiCall());
    }

    public Single<BookOrderCancelPreviewInfo> getBookOrderCancelPreview(String orderNo) {
        return api.previewBookOrderCancelResult(getToken(), orderNo).compose(getRxApiCall());
    }

    public Single<WithdrawableAmountInfo> getWithdrawableAmount() {
        return api.getWithdrawableAmountInfo(getToken()).compose(getRxApiCall());
    }

    public Single<BaseBean> resendInvoice(String eMail, String invoiceId) {
        return api.resendInvoice(getToken(), eMail, invoiceId).compose(getRxApiCall());
    }

    /**
     * cmd is forwarded unchanged; no value is checked or mapped here.
     */
    public Single<BaseBean> controlZigbeeLock(Long parkId, String berthNo, Integer cmd) {
        return api.controlZigbeeLock(getToken(), parkId, berthNo, cmd).compose(getRxApiCall());
    }

    public Single<VehicleInfo> getVehicle(Integer plateId) {
        return api.getUserVehicleDetailInfo(getToken(), plateId).compose(getRxApiCall());
    }

    public Single<HikLock> getHikLockInfo(String code) {
        return api.getLockInfoByCode(getToken(), code).compose(getRxApiCall());
    }

    public Single<MerchantCoupon> giveMerchantCoupon(Integer batchId, String giveTarget, Integer giveNumber, String remark) {
        return api.giveCoupon(getToken(), batchId, giveTarget, giveNumber, remark).compose(getRxApiCall());
    }

    public Single<ApiCallback<HikLock>> getHikLockList(String requestType) {
        return api.getUserLockList(getToken(), requestType).compose(getRxApiCall());
    }

    public Single<ApiCallback<AdvertisingInfo>> listAdvertisements(String cityName) {
        return api.getAdvertisingList(cityName).compose(getRxApiCall());
    }

    public Single<BaseBean> changeHikLockInfo(String lockCode, String lockAlias, String lockAddr) {
        return api.changeLockInfo(getToken(), lockCode, lockAlias, lockAddr).compose(getRxApiCall());
    }

    public Single<BagOrderCancelPreviewInfo> getBagOrderCancelPreview(String bagId, Long parkId) {
        return api.previewBagOrderCancelResult(getToken(), bagId, parkId).compose(getRxApiCall());
    }

    public Single<ApiCallback<CityInfo>> listCities(Integer signTrigger) {
        return api.getCityList(signTrigger).compose(getRxApiCall());
    }

    public Single<OrderBean> createBillPayOrder(String uniqueId, Long parkId, Integer payType, String couponCode, Integer busiType, String plateNo, int plateColor, int sourceType) {
        // plateColor and sourceType are primitives and are always sent, while the boxed
        // arguments may be null.
        return api.createBillPayOrder(getToken(), uniqueId, parkId, payType, couponCode, busiType, plateNo, plateColor, sourceType).compose(getRxApiCall());
    }

    public Single<ApiCallback<BagPlateInfo>> listBagPlates(Long parkId) {
        return api.getBagPlateSelectionList(getToken(), parkId).compose(getRxApiCall());
    }

    public Single<ParkRecordInfo> getBillByBerth(String berthNo) {
        return api.getBillByBerth(getToken(), berthNo).compose(getRxApiCall());
    }

    /**
     * Sends the fixed literal "wingMan" and no token. getWingManConfig does the same for the app
     * configuration call.
     */
    public Single<CustomerServiceInfo> getCustomerService() {
        return api.getCustomerServiceInfo("wingMan").compose(getRxApiCall());
    }

    public Single<FeedbackParkRecordList<ParkRecordInfo>> listFeedbackParkRecords(Integer requestType, Integer lastId, Integer pageSize) {
        return api.getParkRecordListForFeedback(getToken(), requestType, lastId, pageSize).compose(getRxApiCall());
    }

    public Single<ApiCallback<MerchantCoupon>> listMerchantCoupons(Integer lastId, Integer pageSize) {
        return api.getMerchantCouponPurchaseableList(getToken(), lastId, pageSize).compose(getRxApiCall());
    }

    public Single<BaseBean> addBagPlates(List<String> plateNoList, List<String> plateColorList, String bagId) {
        // Both lists are forwarded as given. Any pairing between plate numbers and colours is up to
        // the caller.
        return api.addBagPlate(getToken(), plateNoList, plateColorList, bagId).compose(getRxApiCall());
    }

    public Single<UnusableMerchantCouponList<MerchantCoupon>> listMerchantCouponBatches(Integer lastId, Integer pageSize, Integer requestType) {
        return api.getMerchantCouponBatchList(getToken(), lastId, pageSize, requestType).compose(getRxApiCall());
    }

    public Single<BagOrderDetail> getBagOrderDetail(Integer bagType, String bagId) {
        return api.getUserBagDetailInfo(getToken(), bagType, bagId).compose(getRxApiCall());
    }

    public Single<BaseBean> changeUserInfo(String nickName, String userName, String birthday, Integer gender) {
        return api.changeUserInfo(getToken(), nickName, userName, birthday, gender).compose(getRxApiCall());
    }

    public Single<BaseBean> addHikLockBeneficiary(String phone, String lockCode) {
        return api.addLockBeneficiaryByPhone(getToken(), phone, lockCode).compose(getRxApiCall());
    }

    public Single<PlateInfo> changePlate(Integer plateId, String plateNo, Integer plateColor, Integer isDefault) {
        return api.changeLicensePlate(getToken(), plateId, plateNo, plateColor, isDefault).compose(getRxApiCall());
    }

    public Single<PlateInfo> submitVehicleCertification(Integer plateId, String plateNo, Integer plateColor, String name, String phone, String idCardNum, String drivingLicenseFrontUrl, String drivingLicenseBackUrl, String carHeadUrl) {
        // Nine string and integer arguments go through in the same order.
        return api.submitVehicleCertification(getToken(), plateId, plateNo, plateColor, name, phone, idCardNum, drivingLicenseFrontUrl, drivingLicenseBackUrl, carHeadUrl).compose(getRxApiCall());
    }

    public Single<BaseBean> deleteHikLock(String lockCode) {
        return api.deleteLock(getToken(), lockCode).compose(getRxApiCall());
    }

    public Single<RegisteredBerthInfo> getRegisteredBerth() {
        return api.hasRegisteredBerth(getToken()).compose(getRxApiCall());
    }

    /**
     * Five paging and filter values go through in declared order. searchKey may be null, and no
     * trimming happens here.
     */
    public Single<ApiCallback<MonitoredVehicleInfo>> listMonitoredVehicles(Integer lastId, Integer lastPlateState, Integer pageSize, Integer requestType, String searchKey) {
        return api.getMonitoredPlateList(getToken(), lastId, lastPlateState, pageSize, requestType, searchKey).compose(getRxApiCall());
    }

    public Single<Berth> getBerth(Long parkId, List<String> plateColorList, int businessType) {
        return api.getRecommendBerthInfo(getToken(), parkId, plateColorList, businessType).compose(getRxApiCall());
    }

    public Single<ApiCallback<BargainInfo>> listBargains(Integer lastId, Integer pageSize, Integer requestType) {
        return api.getUserBargainList(getToken(), lastId, pageSize, requestType).compose(getRxApiCall());
    }

    public Single<BaseBean> submitBusinessFeedback(Integer feedbackType, String feedbackId, Long parkId, String content) {
        return api.feedbackForBussiness(getToken(), feedbackType, feedbackId, parkId, content).compose(getRxApiCall());
    }

    public Single<PaymentCapacity> getPaymentCapacity(Long parkId, Integer orderType) {
        return api.getPaymentCapacity(getToken(), parkId, orderType).compose(getRxApiCall());
    }

    public Single<VariousInfo> getVariousInfo() {
        return api.getUserVariousInfo(getToken()).compose(getRxApiCall());
    }

    /**
     * amount is forwarded as given, with no range check or unit conversion here. The password is
     * sent alongside the token in the same call.
     */
    public Single<BaseBean> requestWithdrawal(Integer amount, String account, String realName, String password, Integer requestType) {
        return api.requestWithdrawal(getToken(), amount, account, realName, password, requestType).compose(getRxApiCall());
    }

    public Single<ZigbeeState> getZigbeeState(Long parkId, String berthNo) {
        return api.getZigbeeLockState(getToken(), parkId, berthNo).compose(getRxApiCall());
    }

    public Single<ChooseCouponListInfo> listChooseCoupons(String uniqueId, Long parkId, Integer busiType) {
        return api.getBillUsableCouponList(getToken(), uniqueId, parkId, busiType).compose(getRxApiCall());
    }

    public Single<ApiCallback<ChargePlateInfo>> getChargePlate() {
        return api.chooseBillPlates(getToken()).compose(getRxApiCall());
    }

    /**
     * Removes a saved parking by a single Long id and is the counterpart of collectParking.
     */
    public Single<BaseBean> removeCollection(Long parkIds) {
        return api.deleteParkingLotCollection(getToken(), parkIds).compose(getRxApiCall());
    }

    public Single<InvoiceInfo> getInvoice(String invoiceId) {
        return api.getInvoiceDetailInfo(getToken(), invoiceId).compose(getRxApiCall());
    }

    public Single<ApiCallback<ParkingFloorInfo>> listParkingFloors(Long parkId, Integer berthType, List<String> plateColorList, int businessType) {
        return api.getBerthInfo(getToken(), parkId, berthType, plateColorList, businessType).compose(getRxApiCall());
    }

    public Single<BaseBean> changeAuthBindState(String authId, Integer authType, Integer bindState) {
        return api.changeAuthBindState(getToken(), authId, authType, bindState).compose(getRxApiCall());
    }

    /**
     * Sends bagId, parkId and hasLock together with both plate lists. As in addBagPlates, the
     * lists are forwarded without being paired or checked.
     */
    public Single<ApiCallback<BagPackage>> listBagPackages(String bagId, Long parkId, Integer hasLock, List<String> plateNoList, List<String> plateColorList) {
        return api.getBagPackageInfo(getToken(), bagId, parkId, hasLock, plateNoList, plateColorList).compose(getRxApiCall());
    }

    public Single<InvoiceURL> getInvoiceUrl(String orderNos, Integer orderType, String merchantId, String groupIdStr) {
        return api.getInvoiceURL(getToken(), orderNos, orderType, merchantId, groupIdStr).compose(getRxApiCall());
    }

    /**
     * lastId and pageSize are primitives here, unlike most list calls in this class, so a caller
     * cannot leave them out by passing null.
     */
    public Single<ApiCallback<Feedback>> listFeedbacks(long lastId, int pageSize) {
        return api.getFeedbackRecordList(getToken(), lastId, pageSize).compose(getRxApiCall());
    }

    public Single<BaseBean> resetPassword(String account, String newPassword) {
        // Sent without a token.
        return api.resetPassword(account, newPassword).compose(getRxApiCall());
    }

    /**
     * Arguments reach the service in the declared order. isForce, plateColor and parkId are
     * primitives, so they always have a value.
     */
    public Single<BerthState> registerBerthByLocate(String berthNo, String plateNo, int plateColor, long parkId, int isForce) {
        return api.registerBerthByLocate(getToken(), berthNo, plateNo, plateColor, parkId, isForce).compose(getRxApiCall());
    }

    /**
     * plateIds is one string, so any joining of several ids is done by the caller.
     */
    public Single<BaseBean> deletePlates(String plateIds) {
        return api.deleteLicensePlate(getToken(), plateIds).compose(getRxApiCall());
    }

    public Single<MerchantCoupon> getMerchantCouponRemainingQty(Integer batchId) {
        return api.getMerchantCouponRemainingQty(getToken(), batchId).compose(getRxApiCall());
    }

    public Single<OrderBean> createRechargeOrder(Integer amount, Integer payType) {
        return api.rechargeOrder(getToken(), amount, payType).compose(getRxApiCall());
    }

    public Single<ApiCallback<AuthAccountInfo>> checkAuthAccount() {
        return api.getAuthBindInfo(getToken()).compose(getRxApiCall());
    }

    public Single<ApiCallback<ParkingInfo>> listParkingsByBerthNo(String berthNo, String latitude, String longitude) {
        return api.getParkingListByBerthNum(getToken(), berthNo, latitude, longitude).compose(getRxApiCall());
    }

    /**
     * Reads the current token from the ApiClient singleton on each call, so a login or logout
     * affects the next request that is built. Both null and empty become "", so the token argument
     * passed to the service is never null, even without a session.
     */
    private String getToken() {
        String token = ApiClient.getInstance(context).getToken();
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public Single<ApiCallback<InvoiceInfo>> listElectronicInvoices(int lastId, int pageSize) {
        return api.getUserInvoiceList(getToken(), lastId, pageSize).compose(getRxApiCall());
    }

    public Single<OrderBean> createMerchantCouponOrder(Integer batchId, Integer count, Integer payType) {
        return api.createMerchantCouponOrder(getToken(), batchId, count, payType).compose(getRxApiCall());
    }

    public Single<HikLockConfigureInfo> getHikLockConfigure(String lockCode) {
        return api.getLockShareConfiguration(getToken(), lockCode).compose(getRxApiCall());
    }

    public Single<AppConfigInfo> getWingManConfig() {
        return api.getAppConfigInfo("wingMan").compose(getRxApiCall());
    }

    public Single<HikLock> getHikLockDetail(String lockCode) {
        return api.getLockDetailInfo(getToken(), lockCode).compose(getRxApiCall());
    }

    public Single<MerchantCoupon> getMerchantCouponPurchaseableQty(Integer batchId) {
        return api.getMerchantCouponPurchaseableQty(getToken(), batchId).compose(getRxApiCall());
    }

    public Single<MerchantCoupon> getMerchantCoupon(Integer batchId) {
        return api.getMerchantCouponIssueInfo(getToken(), batchId).compose(getRxApiCall());
    }

    /**
     * order travels as one string; nothing here parses or validates it.
     */
    public Single<BaseBean> setCustomDeductionOrder(Integer plateId, Integer isActive, String order) {
        return api.setCustomDeductionOrder(getToken(), plateId, isActive, order).compose(getRxApiCall());
    }

    public Single<BillComplainInfo> getBillComplain(String uniqueId, Long parkId) {
        return api.getBillComplainDetailInfo(getToken(), uniqueId, parkId).compose(getRxApiCall());
    }

    public Single<BaseBean> cancelMonitoredVehicle(Long parkId, String plateNo) {
        return api.cancelMonitored(getToken(), parkId, plateNo).compose(getRxApiCall());
    }

    public Single<ApiCallback<ParkingInfo>> searchNearbyParkings(String destLat, String destLng, Integer radius, String filter, Integer requestSize, Integer containsBerth) {
        // No token is sent. radius is an Integer here while filter is a String, and both are
        // passed through as given.
        return api.mapNearbySearchPro(destLat, destLng, radius, filter, requestSize, containsBerth).compose(getRxApiCall());
    }

    public Single<InvoiceInfo> getInvoiceByCode(String invoiceId, String invoiceNo) {
        return api.getInvoiceDetailByNo(getToken(), invoiceId, invoiceNo).compose(getRxApiCall());
    }

    /**
     * Same request as loginByPassword, except the result uses getRxApiCallWithSession instead of
     * getRxApiCall. Keep the two in step if the login argument order changes.
     */
    public Single<LoginInfo> loginByPasswordWithSession(String account, String password, Integer passwordType, String cityName, Integer loginType, String deviceId, String options) {
        return api.login(1, account, password, passwordType, null, null, null, null, null, cityName, loginType, 2, deviceId, "default").compose(getRxApiCallWithSession());
    }

    public Single<BaseBean> deleteAccount() {
        return api.deleteAccount(getToken()).compose(getRxApiCall());
    }

    public Single<BaseBean> getVerificationCode(String phone) {
        // No token is sent. Only the phone reaches the server.
        return api.getVerificationCode(phone).compose(getRxApiCall());
    }

    public Single<HikLockShareCodeInfo> getHikLockShareCode(String lockCode, Integer reset) {
        return api.getLockShareCode(getToken(), lockCode, reset).compose(getRxApiCall());
    }

    public Single<BaseBean> deleteBagPlates(List<String> plateNoList, String bagId) {
        return api.deleteBagPlate(getToken(), plateNoList, bagId).compose(getRxApiCall());
    }

    public Single<HikLockBeneficiaryShareInfo> getHikLockBeneficiaryShare(String lockCode) {
        return api.getLockShareInfo(getToken(), lockCode).compose(getRxApiCall());
    }

    public Single<BaseBean> deleteHikLockBeneficiary(String lockCode, Integer beneficinayId) {
        return api.deleteLockBeneficiary(getToken(), lockCode, beneficinayId).compose(getRxApiCall());
    }

    public Single<ApiCallback<InvoiceBagOrder>> listBagOrderInvoices(Integer lastId, Integer pageSize) {
        return api.getBagOrderListForInvoice(getToken(), lastId, pageSize).compose(getRxApiCall());
    }

    /**
     * arrearsIds goes as a list. couponCode and busiType are boxed, so either may be null and is
     * forwarded as null.
     */
    public Single<OrderBean> createBatchBillPayOrder(List<String> arrearsIds, Integer payType, String couponCode, Integer busiType) {
        return api.createBatchBillPayOrder(getToken(), arrearsIds, payType, couponCode, busiType).compose(getRxApiCall());
    }

    public Single<ApiCallback<PlateDeductionInfo>> listPlateDeductions(String openId, Integer deductionType) {
        return api.getAllPlateDeductionInfo(getToken(), openId, deductionType).compose(getRxApiCall());
    }

    public Single<ApiCallback<BookOrderInfo>> listBookOrders(Integer lastId, Integer pageSize, Integer requestType) {
        return api.getBookOrderList(getToken(), lastId, pageSize, requestType).compose(getRxApiCall());
    }

    public Single<ApiCallback<InvoiceBookOrder>> listBookOrderInvoices(Integer lastId, Integer pageSize) {
        return api.getBookOrderListForInvoice(getToken(), lastId, pageSize).compose(getRxApiCall());
    }

    public Single<BaseBean> collectParking(Long parkId) {
        return api.collectParkingLot(getToken(), parkId).compose(getRxApiCall());
    }

    /**
     * Same leading values as unlock, in the same order, with orderNo added at the end.
     */
    public Single<BaseBean> getUnlockResult(String uniqueId, long parkId, String plateNo, int plateColor, String orderNo) {
        return api.getUnlockResult(getToken(), uniqueId, parkId, plateNo, plateColor, orderNo).compose(getRxApiCall());
    }

    /**
     * The ten arguments go through in declared order. The plate number and colour lists are
     * forwarded unpaired and unchecked, as in addBagPlates.
     */
    public Single<OrderBean> createBagOrder(Long parkId, List<String> plateNoList, List<String> plateColorList, Integer berthType, String berthNo, String startTime, Integer pkgType, Integer duration, Integer payType, String bagId) {
        return api.createBagOrder(getToken(), parkId, plateNoList, plateColorList, berthType, berthNo, startTime, pkgType, duration, payType, bagId).compose(getRxApiCall());
    }

    /**
     * Argument order differs here: this method takes plateNo before berthNo, but the service
     * receives berthNo and then plateNo. Swapping those two positions in the call would send a
     * plate number where the berth number belongs.
     */
    public Single<ParkInResult> parkIn(long parkId, String plateNo, String berthNo, int plateColor, int alarmType) {
        return api.registerBerthByInput(getToken(), parkId, berthNo, plateNo, plateColor, alarmType).compose(getRxApiCall());
    }

    public Single<ApiCallback<ParkingInfo>> searchParkings(String cityName, String keyword, String requestType, Integer requestSize, Integer containsBerth) {
        // Public search with no token. The city name and keyword are passed through unchanged.
        return api.searchParkingListByKeyword(cityName, keyword, requestType, requestSize, containsBerth).compose(getRxApiCall());
    }

    /**
     * Sends the current token. Nothing in this class clears the stored token afterwards.
     */
    public Single<BaseBean> logout() {
        return api.logout(getToken()).compose(getRxApiCall());
    }

    /**
     * Returns the same AccountDeleteCheckList type as listAccountDeleteCheck, but calls a
     * different service method.
     */
    public Single<AccountDeleteCheckList> checkAccountDeleteState() {
        return api.accountDeleteCheckResult(getToken()).compose(getRxApiCall());
    }

    public Single<ApiCallback<Collection>> listCollections(Integer lastId, Integer pageSize) {
        return api.getParkingLotCollectionList(getToken(), lastId, pageSize).compose(getRxApiCall());
    }

    public Single<ApiCallback<InvoiceInfo>> listInvoiceRecords(int lastId, int pageSize) {
        return api.getMerchantInvoiceList(getToken(), lastId, pageSize).compose(getRxApiCall());
    }

    public Single<ParkRecordInfo> getParkRecord(String qrcode) {
        return api.getBillByQRCode(getToken(), qrcode).compose(getRxApiCall());
    }

    // Builds the signed token, ts, sr and sign parts for multipart requests.
    public RequestBody[] buildMultipartParts(String[] keys, String[] values) {
        // The token is read once, so the value that is signed and the value sent in the token part
        // are the same string.
        String token = getToken();
        Map<String, String> params = new HashMap<>();
        // sr and ts are turned into strings once and reused both in the signed map and in the
        // returned parts. Generating either again for the parts would send values that differ from
        // those the signature covers.
        String sr = String.valueOf(RequestSigner.nextRandom());
        // Wall-clock time in milliseconds since the epoch.
        String ts = String.valueOf(System.currentTimeMillis());
        params.put("sr", sr);
        params.put("ts", ts);
        params.put("token", token);
        // keys and values are read pairwise by index, so values needs at least as many entries as
        // keys. Fewer entries throws ArrayIndexOutOfBoundsException, and extra values are ignored.
        // A later duplicate key overwrites an earlier one in the map.
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        // Signs the whole map, including any extra pairs. Only token, ts, sr and sign come back as
        // parts, so any extra fields must be sent by the caller with exactly the values given
        // here.
        String sign = RequestSigner.sign(getContext(), params);
        // Each part is a plain text body labelled with the multipart/form-data media type.
        RequestBody p_token = RequestBody.create(MediaType.parse("multipart/form-data"), token);
        RequestBody p_ts = RequestBody.create(MediaType.parse("multipart/form-data"), ts);
        RequestBody p_sr = RequestBody.create(MediaType.parse("multipart/form-data"), sr);
        RequestBody p_sign = RequestBody.create(MediaType.parse("multipart/form-data"), sign);
        // The order is token, ts, sr, sign. uploadPicture reads indices 0 to 3 in that order, so
        // changing the order here changes which field each value is sent as.
        return new RequestBody[]{p_token, p_ts, p_sr, p_sign};
    }

    public Single<PicInfo> uploadPicture(File file) {
        // Empty arrays, so the signature covers only sr, ts and token and does not include the
        // file.
        RequestBody[] requests = buildMultipartParts(new String[0], new String[0]);
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        // The four signed parts go in the token, ts, sr, sign order produced above, followed by
        // the file part.
        return api.uploadPicture(requests[0], requests[1], requests[2], requests[3], body).compose(getRxApiCall());
    }
}
