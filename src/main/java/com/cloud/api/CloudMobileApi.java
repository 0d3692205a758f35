/*
 * Declares the mobile client's remote API as one Retrofit service interface; each method stands
 * for one HTTP POST to a relative path under v1/mobile or v2/mobile. The covered areas include
 * sign-in, account and profile, plates and vehicles, berths, smart and Zigbee locks, parking lots,
 * booking and bag orders, coupons, billing, balance and invoices. All but one method are
 * form-encoded, sending each @Field argument as a named form value. uploadPicture instead sends
 * multipart RequestBody parts plus a file part. Each call returns an RxJava Single of ApiResult,
 * and list endpoints wrap their items in ApiCallback or a similar generic holder.
 */
package com.cloud.api;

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
import com.cloud.api.response.ApiResult;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CloudMobileApi {
    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("v1/mobile/getVerificationCode")
    Single<ApiResult<BaseBean>> getVerificationCode(@Field("phone") String phone);

    /**
     * 账户注册
     */
    @FormUrlEncoded
    @POST("v1/mobile/register")
    Single<ApiResult<BaseBean>> register(@Field("phone") String phone, @Field("password") String password, @Field("verificationCode") String verificationCode);

    /**
     * 重置账户密码
     */
    @FormUrlEncoded
    @POST("v1/mobile/resetPassword")
    Single<ApiResult<BaseBean>> resetPassword(@Field("account") String account, @Field("newPassword") String newPassword);

    /**
     * 账户登录
     */
    @FormUrlEncoded
    @POST("v1/mobile/login")
    Single<ApiResult<LoginInfo>> login(@Field("loginChannel") Integer loginChannel, @Field("account") String account,
                                  @Field("password") String password, @Field("passwordType") Integer passwordType,
                                  @Field("verificationCode") String verificationCode, @Field("authType") Integer authType,
                                  @Field("authId") String authId, @Field("avatarUrl") String avatarUrl,
                                  @Field("nickName") String nickName, @Field("cityName") String cityName,
                                  @Field("loginType") Integer loginType, @Field("deviceType") Integer deviceType,
                                  @Field("deviceId") String deviceId, @Field("deviceName") String deviceName);

    /**
     * 校验验证码是否有效
     */
    @FormUrlEncoded
    @POST("v1/mobile/submitVerificationCode")
    Single<ApiResult<BaseBean>> submitVerificationCode(@Field("phone") String phone, @Field("verificationCode") String verificationCode);

    /**
     * 验证账户是否已注册
     */
    @FormUrlEncoded
    @POST("v1/mobile/isAccountRegistered")
    Single<ApiResult<RegisteredState>> isAccountRegistered(@Field("account") String account);


    //----------------------------------------------------------------------------------------------

    /**
     * 获取应用配置信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAppConfigInfo")
    Single<ApiResult<AppConfigInfo>> getAppConfigInfo(@Field("wingMan") String wingMan);

    /**
     * 获取客服信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getCustomerServiceInfo")
    Single<ApiResult<CustomerServiceInfo>> getCustomerServiceInfo(@Field("wingMan") String wingMan);

    /**
     * 获取城市列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getCityList")
    Single<ApiResult<ApiCallback<CityInfo>>> getCityList(@Field("signTrigger") Integer signTrigger);

    /**
     * 获取广告列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAdvertisingList")
    Single<ApiResult<ApiCallback<AdvertisingInfo>>> getAdvertisingList(@Field("cityName") String cityName);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("v1/mobile/feedback")
    Single<ApiResult<BaseBean>> feedback(@Field("content") String content, @Field("advisor") Integer advisor, @Field("userId") Long userId);

    //----------------------------------------------------------------------------------------------

    /**
     * 改变账户手机号
     */
    @FormUrlEncoded
    @POST("v1/mobile/changePhone")
    Single<ApiResult<BaseBean>> changePhone(@Field("token") String token, @Field("phone") String phone, @Field("verificationCode") String verificationCode);

    /**
     * 修改账户密码
     */
    @FormUrlEncoded
    @POST("v1/mobile/changePassword")
    Single<ApiResult<BaseBean>> changePassword(@Field("token") String token, @Field("originalPassword") String originalPassword, @Field("newPassword") String newPassword);

    /**
     * 修改用户个人信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/changeUserInfo")
    Single<ApiResult<BaseBean>> changeUserInfo(@Field("token") String token, @Field("nickName") String nickName, @Field("userName") String userName,
                                          @Field("birthday") String birthday, @Field("gender") Integer gender);

    /**
     * 获取用户个人信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserVariousInfo")
    Single<ApiResult<VariousInfo>> getUserVariousInfo(@Field("token") String token);

    /**
     * 更改第三方帐号绑定状态
     */
    @FormUrlEncoded
    @POST("v1/mobile/changeAuthBindState")
    Single<ApiResult<BaseBean>> changeAuthBindState(@Field("token") String token, @Field("authId") String authId,
                                               @Field("authType") Integer authType, @Field("bindState") Integer bindState);

    /**
     * 注销账号
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteAccount")
    Single<ApiResult<BaseBean>> deleteAccount(@Field("token") String token);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("v1/mobile/logout")
    Single<ApiResult<BaseBean>> logout(@Field("token") String token);

    /**
     * 获取第三方帐号绑定信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAuthBindInfo")
    Single<ApiResult<ApiCallback<AuthAccountInfo>>> getAuthBindInfo(@Field("token") String token);

    /**
     * 获取账号注销校验列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/accountDeleteCheckList")
    Single<ApiResult<AccountDeleteCheckList>> accountDeleteCheckList(@Field("token") String token);

    /**
     * 获取账号注销校验结果
     */
    @FormUrlEncoded
    @POST("v1/mobile/accountDeleteCheckResult")
    Single<ApiResult<AccountDeleteCheckList>> accountDeleteCheckResult(@Field("token") String token);

    /**
     * 上传用户头像或图片
     */
    @Multipart
    @POST("v1/mobile/uploadPicture")
    Single<ApiResult<PicInfo>> uploadPicture(@Part("token") RequestBody token, @Part("ts") RequestBody ts, @Part("sr") RequestBody sr,
                                        @Part("sign") RequestBody sign, @Part MultipartBody.Part part);

    //----------------------------------------------------------------------------------------------
    //商家反馈

    /**
     * 商家反馈提交
     */
    @FormUrlEncoded
    @POST("v1/mobile/feedbackForBussiness")
    Single<ApiResult<BaseBean>> feedbackForBussiness(@Field("token") String token, @Field("feedbackType") Integer feedbackType,
                                                @Field("feedbackId") String feedbackId, @Field("parkId") Long parkId, @Field("content") String content);
    //----------------------------------------------------------------------------------------------

    /**
     * 绑定车牌
     */
    @FormUrlEncoded
    @POST("v2/mobile/bindLicensePlate")
    Single<ApiResult<PlateInfo>> bindLicensePlate(@Field("token") String token, @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor);

    /**
     * 修改车牌号及车牌类型
     */
    @FormUrlEncoded
    @POST("v2/mobile/changeLicensePlate")
    Single<ApiResult<PlateInfo>> changeLicensePlate(@Field("token") String token, @Field("plateId") Integer plateId,
                                               @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor,
                                               @Field("isDefault") Integer isDefault);

    /**
     * 获取绑定的车牌信息
     */
    @FormUrlEncoded
    @POST("v2/mobile/getAllPlateInfo")
    Single<ApiResult<ApiCallback<PlateInfo>>> getAllPlateInfo(@Field("token") String token, @Field("type") Integer type);

    /**
     * 删除车牌
     */
    @FormUrlEncoded
    @POST("v2/mobile/deleteLicensePlate")
    Single<ApiResult<BaseBean>> deleteLicensePlate(@Field("token") String token, @Field("plateIds") String plateIds);

    /**
     * 获取车辆详细信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserVehicleDetailInfo")
    Single<ApiResult<VehicleInfo>> getUserVehicleDetailInfo(@Field("token") String token, @Field("plateId") Integer plateId);

    /**
     * 车辆认证信息提交
     */
    @FormUrlEncoded
    @POST("v1/mobile/submitVehicleCertification")
    Single<ApiResult<PlateInfo>> submitVehicleCertification(@Field("token") String token, @Field("plateId") Integer plateId,
                                                       @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor, @Field("name") String name,
                                                       @Field("phone") String phone, @Field("idCardNum") String idCardNum, @Field("drivingLicenseFrontUrl") String drivingLicenseFrontUrl,
                                                       @Field("drivingLicenseBackUrl") String drivingLicenseBackUrl, @Field("carHeadUrl") String carHeadUrl);

    /**
     * 获取关注车牌列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMonitoredPlateList")
    Single<ApiResult<ApiCallback<MonitoredVehicleInfo>>> getMonitoredPlateList(@Field("token") String token, @Field("lastId") Integer lastId,
                                                                          @Field("lastPlateState") Integer lastPlateState, @Field("pageSize") Integer pageSize,
                                                                          @Field("requestType") Integer requestType, @Field("searchKey") String searchKey);

    /**
     * 取消关注车牌
     */
    @FormUrlEncoded
    @POST("v1/mobile/cancelMonitored")
    Single<ApiResult<BaseBean>> cancelMonitored(@Field("token") String token, @Field("parkId") Long parkId, @Field("plateNo") String plateNo);

    /**
     * 获取车位信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBerthInfo")
    Single<ApiResult<ApiCallback<ParkingFloorInfo>>> getBerthInfo(@Field("token") String token, @Field("parkId") Long parkId,
                                                             @Field("berthType") Integer berthType, @Field("plateColorList") List<String> plateColorList, @Field("businessType") Integer businessType);

    /**
     * 电子车位 -- 获取车位业务能力信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkingBerthBusiCapacity")
    Single<ApiResult<BerthBusiCapacity>> getParkingBerthBusiCapacity(@Field("token") String token, @Field("parkId") Long parkId,
                                                                @Field("busiType") Integer busiType);

    /**
     * 电子车位 -- 获取推荐车位号
     */
    @FormUrlEncoded
    @POST("v1/mobile/getRecommendBerthInfo")
    Single<ApiResult<Berth>> getRecommendBerthInfo(@Field("token") String token, @Field("parkId") Long parkId,
                                              @Field("plateColorList") List<String> plateColorList, @Field("businessType") Integer businessType);

    /**
     * 电子车位 -- 获取车位综合信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkingBerthType")
    Single<ApiResult<ParkingBookOrBagCapacity>> getParkingBerthType(@Field("token") String token, @Field("parkId") Long parkId,
                                                               @Field("plateColorList") List<String> plateColorList, @Field("businessType") Integer businessType);

    /**
     * 注册车位号
     */
    @FormUrlEncoded
    @POST("v1/mobile/registerBerthByInput")
    Single<ApiResult<ParkInResult>> registerBerthByInput(@Field("token") String token, @Field("parkId") Long parkId,
                                                    @Field("berthNo") String berthNo, @Field("plateNo") String plateNo,
                                                    @Field("plateColor") Integer plateColor, @Field("alarmType") Integer alarmType);

    /**
     * 查询是否已登记车位
     */
    @FormUrlEncoded
    @POST("v1/mobile/hasRegisteredBerth")
    Single<ApiResult<RegisteredBerthInfo>> hasRegisteredBerth(@Field("token") String token);

    /**
     * 获取可反馈的入场记录列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkRecordListForFeedback")
    Single<ApiResult<FeedbackParkRecordList<ParkRecordInfo>>> getParkRecordListForFeedback(@Field("token") String token,
                                                                                      @Field("requestType") Integer requestType, @Field("lastId") Integer lastId,
                                                                                      @Field("pageSize") Integer pageSize);

    //----------------------------------------------------------------------------------------------
    //smartLock
    //----------------------------------------------------------------------------------------------

    /**
     * 添加智能锁
     */
    @FormUrlEncoded
    @POST("v1/mobile/addLock")
    Single<ApiResult<BaseBean>> addLock(@Field("token") String token, @Field("lockCode") String lockCode, @Field("roleType") Integer roleType, @Field("lockAddr") String lockAddr, @Field("lockAlias") String lockAlias);

    /**
     * 删除智能锁
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteLock")
    Single<ApiResult<BaseBean>> deleteLock(@Field("token") String token, @Field("lockCode") String lockCode);

    /**
     * 更改锁具信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/changeLockInfo")
    Single<ApiResult<BaseBean>> changeLockInfo(@Field("token") String token, @Field("lockCode") String lockCode, @Field("lockAlias") String lockAlias, @Field("lockAddr") String lockAddr);

    /**
     * 获取智能锁列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserLockList")
    Single<ApiResult<ApiCallback<HikLock>>> getUserLockList(@Field("token") String token, @Field("requestType") String requestType);

    /**
     * 获取智能锁详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockDetailInfo")
    Single<ApiResult<HikLock>> getLockDetailInfo(@Field("token") String token, @Field("lockCode") String lockCode);

    /**
     * 根据锁编码获取锁信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockInfoByCode")
    Single<ApiResult<HikLock>> getLockInfoByCode(@Field("token") String token, @Field("code") String code);

    /**
     * 添加受益人
     */
    @FormUrlEncoded
    @POST("v1/mobile/addLockBeneficiaryByPhone")
    Single<ApiResult<BaseBean>> addLockBeneficiaryByPhone(@Field("token") String token, @Field("phone") String phone, @Field("lockCode") String lockCode);

    /**
     * 移除智能锁受益人
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteLockBeneficiary")
    Single<ApiResult<BaseBean>> deleteLockBeneficiary(@Field("token") String token, @Field("lockCode") String lockCode, @Field("beneficinayId") Integer beneficinayId);

    /**
     * 配置锁共享
     */
    @FormUrlEncoded
    @POST("v1/mobile/setLockShareConfiguration")
    Single<ApiResult<BaseBean>> setLockShareConfiguration(@Field("token") String token, @Field("lockCode") String lockCode, @Field("shareLimit") Integer shareLimit, @Field("shareState") Integer shareState, @Field("endValidDate") String endValidDate);

    /**
     * 获取配置锁共享信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockShareConfiguration")
    Single<ApiResult<HikLockConfigureInfo>> getLockShareConfiguration(@Field("token") String token, @Field("lockCode") String lockCode);

    /**
     * App 获取锁共享二维码
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockShareCode")
    Single<ApiResult<HikLockShareCodeInfo>> getLockShareCode(@Field("token") String token, @Field("lockCode") String lockCode, @Field("reset") Integer reset);

    /**
     * App 获取锁共享信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockShareInfo")
    Single<ApiResult<HikLockBeneficiaryShareInfo>> getLockShareInfo(@Field("token") String token, @Field("lockCode") String lockCode);

    /**
     * 控制Zigbee车位锁
     */
    @FormUrlEncoded
    @POST("v1/mobile/controlZigbeeLock")
    Single<ApiResult<BaseBean>> controlZigbeeLock(@Field("token") String token, @Field("parkId") Long parkId, @Field("berthNo") String berthNo, @Field("cmd") Integer cmd);

    /**
     * 获取Zigbee车位锁状态
     */
    @FormUrlEncoded
    @POST("v1/mobile/getZigbeeLockState")
    Single<ApiResult<ZigbeeState>> getZigbeeLockState(@Field("token") String token, @Field("parkId") Long parkId, @Field("berthNo") String berthNo);


    //----------------------------------------------------------------------------------------------
    //parking
    //----------------------------------------------------------------------------------------------

    /**
     * 获取停车场详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkingDetailInfo")
    Single<ApiResult<ParkingInfo>> getParkingDetailInfo(@Field("token") String token, @Field("parkId") Long parkId);

    /**
     * 根据车位号获取停车场列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkingListByBerthNum")
    Single<ApiResult<ApiCallback<ParkingInfo>>> getParkingListByBerthNum(@Field("token") String token, @Field("berthNo") String berthNo,
                                                                    @Field("latitude") String latitude, @Field("longitude") String longitude);

    /**
     * App 获取用户收藏停车场列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkingLotCollectionList")
    Single<ApiResult<ApiCallback<Collection>>> getParkingLotCollectionList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * 删除停车场收藏
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteParkingLotCollection")
    Single<ApiResult<BaseBean>> deleteParkingLotCollection(@Field("token") String token, @Field("parkIds") Long parkIds);

    /**
     * App 收藏停车场
     */
    @FormUrlEncoded
    @POST("v1/mobile/collectParkingLot")
    Single<ApiResult<BaseBean>> collectParkingLot(@Field("token") String token, @Field("parkId") Long parkId);

    /**
     * App-获取推荐可预约停车场列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getRecommendBookableParkingList")
    Single<ApiResult<ApiCallback<ParkingInfo>>> getRecommendBookableParkingList(@Field("token") String token);

    /**
     * 获取停车场支付能力信息
     */
    @FormUrlEncoded
    @POST("v2/mobile/getPaymentCapacity")
    Single<ApiResult<PaymentCapacity>> getPaymentCapacity(@Field("token") String token, @Field("parkId") Long parkId, @Field("orderType") Integer orderType);

    /**
     * 获取预约套餐类型信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBookPackageInfo")
    Single<ApiResult<ApiCallback<BasePackage>>> getBookPackageInfo(@Field("token") String token, @Field("parkId") Long parkId);

    /**
     * 创建预约订单
     */
    @FormUrlEncoded
    @POST("v1/mobile/createBookOrder")
    Single<ApiResult<OrderBean>> createBookOrder(@Field("token") String token, @Field("parkId") Long parkId, @Field("plateNo") String plateNo,
                                            @Field("plateColor") Integer plateColor, @Field("duration") Integer duration, @Field("payType") Integer payType,
                                            @Field("berthType") Integer berthType, @Field("berthNo") String berthNo);

    /**
     * 轻松寄车套餐
     */
    @FormUrlEncoded
    @POST("v2/mobile/getBagPackageInfo")
    Single<ApiResult<ApiCallback<BagPackage>>> getBagPackageInfo(@Field("token") String token, @Field("bagId") String bagId,
                                                            @Field("parkId") Long parkId, @Field("hasLock") Integer hasLock,
                                                            @Field("plateNoList") List<String> plateNoList, @Field("plateColorList") List<String> plateColorList);

    /**
     * 轻松寄车-预览取消订单结果
     */
    @FormUrlEncoded
    @POST("v1/mobile/previewBagOrderCancelResult")
    Single<ApiResult<BagOrderCancelPreviewInfo>> previewBagOrderCancelResult(@Field("token") String token, @Field("bagId") String bagId, @Field("parkId") Long parkId);

    /**
     * 预览取消订单结果
     */
    @FormUrlEncoded
    @POST("v1/mobile/previewBookOrderCancelResult")
    Single<ApiResult<BookOrderCancelPreviewInfo>> previewBookOrderCancelResult(@Field("token") String token, @Field("orderNo") String orderNo);

    /**
     * 预约取消订单
     */
    @FormUrlEncoded
    @POST("v1/mobile/cancelBookOrder")
    Single<ApiResult<BaseBean>> cancelBookOrder(@Field("token") String token, @Field("orderNo") String orderNo, @Field("cancelTime") String cancelTime);

    /**
     * 获取预约订单列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBookOrderList")
    Single<ApiResult<ApiCallback<BookOrderInfo>>> getBookOrderList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize, @Field("requestType") Integer requestType);

    /**
     * 获取预约订单详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBookOrderDetailInfo")
    Single<ApiResult<BookOrderInfo>> getBookOrderDetailInfo(@Field("token") String token, @Field("orderNo") String orderNo);

    /**
     * 查询订单是否生效
     */
    @FormUrlEncoded
    @POST("v1/mobile/isOrderEffect")
    Single<ApiResult<OrderState>> isOrderEffect(@Field("token") String token, @Field("orderNo") String orderNo, @Field("orderType") Integer orderType);

    /**
     * 轻松寄车-获取所有寄车列表
     */
    @FormUrlEncoded
    @POST("v2/mobile/getUserBagList")
    Single<ApiResult<ApiCallback<BagOrderInfo>>> getUserBagList(@Field("token") String token, @Field("listType") Integer listType);

    /**
     * 轻松寄车-获取寄车详情
     */
    @FormUrlEncoded
    @POST("v2/mobile/getUserBagDetailInfo")
    Single<ApiResult<BagOrderDetail>> getUserBagDetailInfo(@Field("token") String token, @Field("bagType") Integer bagType, @Field("bagId") String bagId);

    /**
     * 获取关联停车场列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAssociatedParkingList")
    Single<ApiResult<ApiCallback<ParkingInfo>>> getAssociatedParkingList(@Field("token") String token, @Field("parkId") Long parkId, @Field("busiType") Integer busiType);

    /**
     * App 取消指定寄车订单
     */
    @FormUrlEncoded
    @POST("v1/mobile/cancelBagOrder")
    Single<ApiResult<BaseBean>> cancelBagOrder(@Field("token") String token, @Field("bagId") String bagId, @Field("parkId") Long parkId, @Field("cancelTime") String cancelTime);

    /**
     * 创建普通寄车订单
     */
    @FormUrlEncoded
    @POST("v1/mobile/createBagOrder")
    Single<ApiResult<OrderBean>> createBagOrder(@Field("token") String token, @Field("parkId") Long parkId, @Field("plateNoList") List<String> plateNoList,
                                           @Field("plateColorList") List<String> plateColorList, @Field("berthType") Integer berthType,
                                           @Field("berthNo") String berthNo, @Field("startTime") String startTime, @Field("pkgType") Integer pkgType,
                                           @Field("duration") Integer duration, @Field("payType") Integer payType, @Field("bagId") String bagId);


    /**
     * 轻松寄车-获取可选车牌列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBagPlateSelectionList")
    Single<ApiResult<ApiCallback<BagPlateInfo>>> getBagPlateSelectionList(@Field("token") String token, @Field("parkId") Long parkId);

    /**
     * 轻松寄车-获取订单车牌列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBagOrderPlateList")
    Single<ApiResult<ApiCallback<PlateInfo>>> getBagOrderPlateList(@Field("token") String token, @Field("bagId") String bagId);

    /**
     * 批量添加车牌号至指定订单
     */
    @FormUrlEncoded
    @POST("v1/mobile/addBagPlate")
    Single<ApiResult<BaseBean>> addBagPlate(@Field("token") String token, @Field("plateNoList") List<String> plateNoList,
                                       @Field("plateColorList") List<String> plateColorList, @Field("bagId") String bagId);

    /**
     * 批量删除车牌号
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteBagPlate")
    Single<ApiResult<BaseBean>> deleteBagPlate(@Field("token") String token, @Field("plateNoList") List<String> plateNoList, @Field("bagId") String bagId);

    /**
     * 获取商家优惠券批次列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponBatchList")
    Single<ApiResult<UnusableMerchantCouponList<MerchantCoupon>>> getMerchantCouponBatchList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize, @Field("requestType") Integer requestType);

    /**
     * 获取可购买商家优惠券列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponPurchaseableList")
    Single<ApiResult<ApiCallback<MerchantCoupon>>> getMerchantCouponPurchaseableList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * App-购买商家优惠券(创建平台商家优惠券订单)
     */
    @FormUrlEncoded
    @POST("v1/mobile/createMerchantCouponOrder")
    Single<ApiResult<OrderBean>> createMerchantCouponOrder(@Field("token") String token, @Field("batchId") Integer batchId, @Field("count") Integer count, @Field("payType") Integer payType);

    /**
     * App-获取商家优惠券可购买数量
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponPurchaseableQty")
    Single<ApiResult<MerchantCoupon>> getMerchantCouponPurchaseableQty(@Field("token") String token, @Field("batchId") Integer batchId);

    /**
     * App-获取商家优惠券剩余数量
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponRemainingQty")
    Single<ApiResult<MerchantCoupon>> getMerchantCouponRemainingQty(@Field("token") String token, @Field("batchId") Integer batchId);

    /**
     * 获取用户优惠券列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserCouponList")
    Single<ApiResult<ApiCallback<Coupon>>> getUserCouponList(@Field("token") String token, @Field("lastCode") String lastCode, @Field("pageSize") Integer pageSize, @Field("requestType") Integer requestType);

    /**
     * 二维码解析
     */
    @FormUrlEncoded
    @POST("v1/mobile/extractQRCode")
    Single<ApiResult<QRCodeResultBean>> extractQRCode(@Field("token") String token, @Field("qrCode") String qrCode);

    /**
     * 根据二维码获取账单
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBillByQRCode")
    Single<ApiResult<ParkRecordInfo>> getBillByQRCode(@Field("token") String token, @Field("qrcode") String qrcode);

    /**
     * 反馈历史记录
     */
    @FormUrlEncoded
    @POST("v1/mobile/getFeedbackRecordList")
    Single<ApiResult<ApiCallback<Feedback>>> getFeedbackRecordList(@Field("token") String token, @Field("lastId") Long lastId, @Field("pageSize") Integer pageSize);

    /**
     * 获取反馈记录详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getFeedBackRecordDetailInfo")
    Single<ApiResult<Feedback>> getFeedBackRecordDetailInfo(@Field("token") String token, @Field("recordId") Long recordId);

    /**
     * 根据车位号获取账单
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBillByBerth")
    Single<ApiResult<ParkRecordInfo>> getBillByBerth(@Field("token") String token, @Field("berthNo") String berthNo);

    /**
     * 调整自动扣费优先级
     */
    @FormUrlEncoded
    @POST("v1/mobile/setCustomDeductionOrder")
    Single<ApiResult<BaseBean>> setCustomDeductionOrder(@Field("token") String token, @Field("plateId") Integer plateId, @Field("isActive") Integer isActive, @Field("order") String order);

    /**
     * 获取扣费排序列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getOrderedDeductionList")
    Single<ApiResult<DeductionSortInfo>> getOrderedDeductionList(@Field("token") String token, @Field("plateId") Integer plateId);

    /**
     * App-车牌余额自动扣费状态更改
     */
    @FormUrlEncoded
    @POST("v1/mobile/changeBalanceAutoDeductionState")
    Single<ApiResult<AutoDeductionState>> changeBalanceAutoDeductionState(@Field("token") String token, @Field("plateNo") String plateNo, @Field("deductionState") Integer deductionState);

    /**
     * 根据开通类型获取所有关联车牌自动扣费信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAllPlateDeductionInfo")
    Single<ApiResult<ApiCallback<PlateDeductionInfo>>> getAllPlateDeductionInfo(@Field("token") String token, @Field("openId") String openId, @Field("deductionType") Integer deductionType);

    /**
     * 获取微信车主服务小程序请求参数
     */
    @FormUrlEncoded
    @POST("v1/mobile/getWXCarServiceMiniProgramReqParams")
    Single<ApiResult<WxMiniProgramReqParam>> getWXCarServiceMiniProgramReqParams(@Field("token") String token, @Field("accessToken") String accessToken, @Field("openId") String openId, @Field("plateNo") String plateNo);

    /**
     * 发票-获取可开票预约订单列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBookOrderListForInvoice")
    Single<ApiResult<ApiCallback<InvoiceBookOrder>>> getBookOrderListForInvoice(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * 发票-获取可开票寄车订单列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBagOrderListForInvoice")
    Single<ApiResult<ApiCallback<InvoiceBagOrder>>> getBagOrderListForInvoice(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * 获取开票链接
     */
    @FormUrlEncoded
    @POST("v1/mobile/getInvoiceURL")
    Single<ApiResult<InvoiceURL>> getInvoiceURL(@Field("token") String token, @Field("orderNos") String orderNos,
                                           @Field("orderType") Integer orderType, @Field("merchantId") String merchantId,
                                           @Field("groupIdStr") String groupIdStr);

    /**
     * 发票-获取可开票停车记录列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkRecordListForInvoice")
    Single<ApiResult<ApiCallback<InvoiceParkBillOrder>>> getParkRecordListForInvoice(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * 发票-获取可开票商家优惠券订单列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponOrderListForInvoice")
    Single<ApiResult<ApiCallback<InvoiceMerchantCouponOrder>>> getMerchantCouponOrderListForInvoice(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * 获取已开发票列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserInvoiceList")
    Single<ApiResult<ApiCallback<InvoiceInfo>>> getUserInvoiceList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * 获取商户已开发票列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantInvoiceList")
    Single<ApiResult<ApiCallback<InvoiceInfo>>> getMerchantInvoiceList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * 根据发票id 获取发票详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getInvoiceDetailInfo")
    Single<ApiResult<InvoiceInfo>> getInvoiceDetailInfo(@Field("token") String token, @Field("invoiceId") String invoiceId);

    /**
     * 根据发票id及发票号 获取发票详情
     */
    @FormUrlEncoded
    @POST("v2/mobile/getInvoiceDetailInfo")
    Single<ApiResult<InvoiceInfo>> getInvoiceDetailByNo(@Field("token") String token, @Field("invoiceId") String invoiceId, @Field("invoiceNo") String invoiceNo);

    /**
     * 重发发票邮件
     */
    @FormUrlEncoded
    @POST("v1/mobile/resendInvoice")
    Single<ApiResult<BaseBean>> resendInvoice(@Field("token") String token, @Field("eMail") String eMail, @Field("invoiceId") String invoiceId);

    /**
     * 获取商家优惠券发放信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponIssueInfo")
    Single<ApiResult<MerchantCoupon>> getMerchantCouponIssueInfo(@Field("token") String token, @Field("batchId") Integer batchId);

    /**
     * 优惠券支付
     */
    @FormUrlEncoded
    @POST("v1/mobile/createCouponOrder")
    Single<ApiResult<OrderBean>> createCouponOrder(@Field("token") String token, @Field("couponId") Integer couponId, @Field("payType") Integer payType);

    /**
     * 转赠优惠券
     */
    @FormUrlEncoded
    @POST("v1/mobile/giveCoupon")
    Single<ApiResult<MerchantCoupon>> giveCoupon(@Field("token") String token, @Field("batchId") Integer batchId, @Field("giveTarget") String giveTarget, @Field("giveNumber") Integer giveNumber, @Field("remark") String remark);

    /**
     * 账户充值
     */
    @FormUrlEncoded
    @POST("v1/mobile/rechargeOrder")
    Single<ApiResult<OrderBean>> rechargeOrder(@Field("token") String token, @Field("amount") Integer amount, @Field("payType") Integer payType);

    /**
     * 余额提现
     */
    @FormUrlEncoded
    @POST("v1/mobile/requestWithdrawal")
    Single<ApiResult<BaseBean>> requestWithdrawal(@Field("token") String token, @Field("amount") Integer amount, @Field("account") String account,
                                             @Field("realName") String realName, @Field("password") String password, @Field("requestType") Integer requestType);

    /**
     * 余额提现信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getWithdrawableAmountInfo")
    Single<ApiResult<WithdrawableAmountInfo>> getWithdrawableAmountInfo(@Field("token") String token);

    /**
     * 获取充值套餐信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getRechargePackageInfo")
    Single<ApiResult<BalanceRechargeInfo>> getRechargePackageInfo(@Field("token") String token);

    /**
     * 获取账单可用优惠券列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBillUsableCouponList")
    Single<ApiResult<ChooseCouponListInfo>> getBillUsableCouponList(@Field("token") String token, @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId, @Field("busiType") Integer busiType);

    /**
     * 获取停车场剩余车位数
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLeftParkingSpaceNum")
    Single<ApiResult<ApiCallback<ParkingInfo>>> getLeftParkingSpaceNum(@Field("parkIds") String parkIds);

    /**
     * 获取目的地附近停车场列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/mapNearbySearch")
    Single<ApiResult<ApiCallback<ParkingInfo>>> mapNearbySearch(@Field("destLat") String destLat, @Field("destLng") String destLng);

    /**
     * 按半径及筛选条件获取目的地附近停车场列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/mapNearbySearchPro")
    Single<ApiResult<ApiCallback<ParkingInfo>>> mapNearbySearchPro(@Field("destLat") String destLat, @Field("destLng") String destLng,
                                                              @Field("radius") Integer radius, @Field("filter") String filter,
                                                              @Field("requestSize") Integer requestSize, @Field("containsBerth") Integer containsBerth);

    /**
     * 根据搜索条件获取检索停车场列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/searchParkingListByKeyword")
    Single<ApiResult<ApiCallback<ParkingInfo>>> searchParkingListByKeyword(@Field("cityName") String cityName, @Field("keyword") String keyword, @Field("requestType") String requestType, @Field("requestSize") Integer requestSize, @Field("containsBerth") Integer containsBerth);

    /**
     * 获取开锁结果
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUnlockResult")
    Single<ApiResult<BaseBean>> getUnlockResult(@Field("token") String token, @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId, @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor, @Field("orderNo") String orderNo);

    /**
     * 开锁抬杆接口
     */
    @FormUrlEncoded
    @POST("v1/mobile/unlock")
    Single<ApiResult<BaseBean>> unlock(@Field("token") String token, @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId, @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor);

    /**
     * 通过定位登记车位
     */
    @FormUrlEncoded
    @POST("v1/mobile/registerBerthByLocate")
    Single<ApiResult<BerthState>> registerBerthByLocate(@Field("token") String token, @Field("berthNo") String berthNo, @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor, @Field("parkId") Long parkId, @Field("isForce") Integer isForce);

    /**
     * 提交账单投诉
     */
    @FormUrlEncoded
    @POST("v1/mobile/submitBillComplain")
    Single<ApiResult<BaseBean>> submitBillComplain(@Field("token") String token, @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId, @Field("complainType") Integer complainType, @Field("parkStartTime") String parkStartTime, @Field("parkEndTime") String parkEndTime, @Field("complainContent") String complainContent);

    /**
     * 获取账单投诉信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBillComplainInfo")
    Single<ApiResult<BillComplainInfo>> getBillComplainInfo(@Field("token") String token, @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId);

    /**
     * 获取账单投诉详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBillComplainDetailInfo")
    Single<ApiResult<BillComplainInfo>> getBillComplainDetailInfo(@Field("token") String token, @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId);

    /**
     * 创建账单支付订单
     */
    @FormUrlEncoded
    @POST("v1/mobile/createBillPayOrder")
    Single<ApiResult<OrderBean>> createBillPayOrder(@Field("token") String token, @Field("uniqueId") String uniqueId,
                                               @Field("parkId") Long parkId, @Field("payType") Integer payType,
                                               @Field("couponCode") String couponCode, @Field("busiType") Integer busiType,
                                               @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor,
                                               @Field("sourceType") Integer sourceType);

    /**
     * 获取停车记录列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkRecordList")
    Single<ApiResult<ApiCallback<ParkRecordInfo>>> getParkRecordList(@Field("token") String token, @Field("requestType") Integer requestType, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * 创建批量账单支付订单
     */
    @FormUrlEncoded
    @POST("v1/mobile/createBatchBillPayOrder")
    Single<ApiResult<OrderBean>> createBatchBillPayOrder(@Field("token") String token, @Field("arrearsIds") List<String> arrearsIds, @Field("payType") Integer payType, @Field("couponCode") String couponCode, @Field("busiType") Integer busiType);

    /**
     * 停车账单详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkRecordDetailInfo")
    Single<ApiResult<ParkRecordInfo>> getParkRecordDetailInfo(@Field("token") String token, @Field("recordId") Long recordId,
                                                         @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId,
                                                         @Field("couponState") Integer couponState, @Field("couponCode") String couponCode, @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor);

    //----------------------------------------------------------------------------------------------

    /**
     * 获取可选账单车牌列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/chooseBillPlates")
    Single<ApiResult<ApiCallback<ChargePlateInfo>>> chooseBillPlates(@Field("token") String token);

    /**
     * 获取用户议价列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserBargainList")
    Single<ApiResult<ApiCallback<BargainInfo>>> getUserBargainList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize, @Field("requestType") Integer requestType);

}
