/*
 * Holds one parking record with its bill: where and when the car parked, the plate, amounts owed,
 * paid and discounted, payment records, and coupon, arrears and complaint data. Most fields are
 * plain stored values behind getters and setters. Four boolean helpers turn numeric flags into
 * decisions, and they treat a missing value differently: hasComplainInfo reads null as false,
 * isSupportPayment reads null as true, and isShowAgree and isVirtualPlate read primitive ints that
 * are 0 when unset. SerializedName annotations map two wire keys onto differently named fields.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParkRecordInfo extends BaseBean {
    private Integer actualPaidTotal;
    private Integer agvParkState;
    /**
     * Object form of the arrears details; arrearsId below is a separate string field, and this
     * class does not tie the two together.
     */
    private ArrearsInfo arrearsInfo;
    private String arrearsId;
    private String berthNo;
    private Integer busiType;
    private Integer cardDeductMoney;
    /**
     * Primitive int, like defaultAgreeState, recordId, showAgreeState, unlockable and
     * virtualPlate: these read 0 when never set, whereas the boxed Integer fields read null.
     */
    private int choosePlateable;
    private String comment; // 评论
    private String commentTitle;
    private Integer complainState;
    /**
     * Nested coupon object, stored and returned as is; null when not set.
     */
    private Coupon couponInfo;
    private Integer couponState;
    private int defaultAgreeState; //默认显示同意状态
    private Integer discount;
    private Integer discountTotal; //折扣总额
    private String feeErrorText; // 账单异常说明文字
    private Integer hasComplainInfo;
    private Integer hasLock;
    private Integer isFinished; //计费完成状态
    private Integer isSupportPayment;//是否支持线上支付
    /**
     * Times are kept as strings; this class does no parsing and no ordering check between start
     * and end.
     */
    private String parkEndTime;
    private Integer parkState;
    private Integer parkTime;
    /**
     * Boxed Long, so compare ids with equals, since == on two Long objects compares references.
     */
    private Long parkId;
    private String parkPeriodTime;
    private String parkStartTime;
    private Integer parkingType;
    /**
     * Bound to the wire key "precharge", all lower case, rather than to the field name.
     */
    @SerializedName("precharge")
    private Integer preCharge; //预付费
    private String parkingAddr;
    private String parkingCode;
    private String parkingName;
    private Integer plateColor;
    private String plateNo;
    private int recordId;
    /**
     * Boxed amounts that are null when not set; this class computes nothing from them, so their
     * consistency rests on whoever sets them.
     */
    private Integer shouldPayLeft;
    private Integer shouldPayTotal;
    private int showAgreeState;//是否显示同意状态
    /**
     * Returned as stored, so it may be null; callers must check before iterating.
     */
    private List<BillPayRecordInfo> payRecords;
    private String payRuleDes;
    private String paySucComment;
    /**
     * Bound to the wire key "delayTime"; the Java name and accessors use lingerDuration instead.
     */
    @SerializedName("delayTime")
    private Integer lingerDuration;
    private String stopPicture;
    private String uniqueId;
    private int unlockable;
    private int virtualPlate;

    public Integer getActualPaidTotal() {
        return actualPaidTotal;
    }

    public Integer getAgvParkState() {
        return agvParkState;
    }

    public String getArrearsId() {
        return arrearsId;
    }

    public ArrearsInfo getArrearsInfo() {
        return arrearsInfo;
    }

    public String getBerthNo() {
        return berthNo;
    }

    public Integer getBusiType() {
        return busiType;
    }

    public Integer getCardDeductMoney() {
        return cardDeductMoney;
    }

    public int getChoosePlateable() {
        return choosePlateable;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public Integer getComplainState() {
        return complainState;
    }

    public Coupon getCouponInfo() {
        return couponInfo;
    }

    public Integer getCouponState() {
        return couponState;
    }

    public int getDefaultAgreeState() {
        return defaultAgreeState;
    }

    public Integer getDiscount() {
        return discount;
    }

    public Integer getDiscountTotal() {
        return discountTotal;
    }

    public String getFeeErrorText() {
        return feeErrorText;
    }

    /**
     * Raw boxed value; hasComplainInfo() gives the null-safe boolean reading.
     */
    public Integer getHasComplainInfo() {
        return hasComplainInfo;
    }

    public Integer getHasLock() {
        return hasLock;
    }

    /**
     * Raw boxed flag that may be null; no helper here converts it to a boolean.
     */
    public Integer getIsFinished() {
        return isFinished;
    }

    /**
     * Raw value including null; isSupportPayment() applies the null-as-supported reading.
     */
    public Integer getIsSupportPayment() {
        return isSupportPayment;
    }

    public Integer getLingerDuration() {
        return lingerDuration;
    }

    public String getParkEndTime() {
        return parkEndTime;
    }

    public Long getParkId() {
        return parkId;
    }

    public String getParkPeriodTime() {
        return parkPeriodTime;
    }

    public String getParkStartTime() {
        return parkStartTime;
    }

    public Integer getParkState() {
        return parkState;
    }

    public Integer getParkTime() {
        return parkTime;
    }

    public String getParkingAddr() {
        return parkingAddr;
    }

    public String getParkingCode() {
        return parkingCode;
    }

    public String getParkingName() {
        return parkingName;
    }

    public Integer getParkingType() {
        return parkingType;
    }

    public List<BillPayRecordInfo> getPayRecords() {
        return payRecords;
    }

    public String getPayRuleDes() {
        return payRuleDes;
    }

    public String getPaySucComment() {
        return paySucComment;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public Integer getPreCharge() {
        return preCharge;
    }

    /**
     * Returns the primitive field directly, so it cannot throw on a missing id; an unset record
     * reads 0.
     */
    public int getRecordId() {
        return recordId;
    }

    public Integer getShouldPayLeft() {
        return shouldPayLeft;
    }

    public Integer getShouldPayTotal() {
        return shouldPayTotal;
    }

    /**
     * Raw value; isShowAgree() is its boolean reading.
     */
    public int getShowAgreeState() {
        return showAgreeState;
    }

    public String getStopPicture() {
        return stopPicture;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getUnlockable() {
        return unlockable;
    }

    public int getVirtualPlate() {
        return virtualPlate;
    }

    public boolean hasComplainInfo() {
        // Null-safe: the null check runs first, so the Integer is only unboxed when present. Null,
        // 0 or 2 all give false; only 1 gives true.
        return hasComplainInfo != null && hasComplainInfo == 1;
    }

    public boolean isShowAgree() {
        // Only 1 counts; because the field is a primitive, an unset state reads 0 and gives false.
        return showAgreeState == 1;
    }

    public boolean isSupportPayment() {
        // A missing value defaults to supported: null gives true through the short-circuit, 1
        // gives true, and any other value such as 0 gives false. Changing the null branch would
        // change the result for every record where the field was never set.
        return isSupportPayment == null || isSupportPayment == 1;
    }

    public boolean isVirtualPlate() {
        // Only 1 counts; 0, the value of an unset primitive, gives false.
        return virtualPlate == 1;
    }

    public void setActualPaidTotal(Integer actualPaidTotal) {
        this.actualPaidTotal = actualPaidTotal;
    }

    public void setAgvParkState(Integer agvParkState) {
        this.agvParkState = agvParkState;
    }

    public void setArrearsId(String arrearsId) {
        this.arrearsId = arrearsId;
    }

    public void setArrearsInfo(ArrearsInfo arrearsInfo) {
        this.arrearsInfo = arrearsInfo;
    }

    public void setBerthNo(String berthNo) {
        this.berthNo = berthNo;
    }

    public void setBusiType(Integer busiType) {
        this.busiType = busiType;
    }

    public void setCardDeductMoney(Integer cardDeductMoney) {
        this.cardDeductMoney = cardDeductMoney;
    }

    public void setChoosePlateable(int choosePlateable) {
        this.choosePlateable = choosePlateable;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public void setComplainState(Integer complainState) {
        this.complainState = complainState;
    }

    public void setCouponInfo(Coupon couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setCouponState(Integer couponState) {
        this.couponState = couponState;
    }

    public void setDefaultAgreeState(int defaultAgreeState) {
        this.defaultAgreeState = defaultAgreeState;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public void setDiscountTotal(Integer discountTotal) {
        this.discountTotal = discountTotal;
    }

    public void setFeeErrorText(String feeErrorText) {
        this.feeErrorText = feeErrorText;
    }

    public void setHasComplainInfo(Integer hasComplainInfo) {
        this.hasComplainInfo = hasComplainInfo;
    }

    public void setHasLock(Integer hasLock) {
        this.hasLock = hasLock;
    }

    public void setIsFinished(Integer isFinished) {
        this.isFinished = isFinished;
    }

    public void setIsSupportPayment(Integer isSupportPayment) {
        this.isSupportPayment = isSupportPayment;
    }

    public void setLingerDuration(Integer lingerDuration) {
        this.lingerDuration = lingerDuration;
    }

    public void setParkEndTime(String parkEndTime) {
        this.parkEndTime = parkEndTime;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setParkPeriodTime(String parkPeriodTime) {
        this.parkPeriodTime = parkPeriodTime;
    }

    public void setParkStartTime(String parkStartTime) {
        this.parkStartTime = parkStartTime;
    }

    public void setParkState(Integer parkState) {
        this.parkState = parkState;
    }

    public void setParkTime(Integer parkTime) {
        this.parkTime = parkTime;
    }

    public void setParkingAddr(String parkingAddr) {
        this.parkingAddr = parkingAddr;
    }

    public void setParkingCode(String parkingCode) {
        this.parkingCode = parkingCode;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setParkingType(Integer parkingType) {
        this.parkingType = parkingType;
    }

    public void setPayRecords(List<BillPayRecordInfo> payRecords) {
        this.payRecords = payRecords;
    }

    public void setPayRuleDes(String payRuleDes) {
        this.payRuleDes = payRuleDes;
    }

    public void setPaySucComment(String paySucComment) {
        this.paySucComment = paySucComment;
    }

    public void setPlateColor(Integer plateColor) {
        this.plateColor = plateColor;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setPreCharge(Integer preCharge) {
        this.preCharge = preCharge;
    }

    public void setRecordId(int recordId) {
        // Takes an int, so the id can never be null here.
        this.recordId = recordId;
    }

    public void setShouldPayLeft(Integer shouldPayLeft) {
        this.shouldPayLeft = shouldPayLeft;
    }

    public void setShouldPayTotal(Integer shouldPayTotal) {
        this.shouldPayTotal = shouldPayTotal;
    }

    public void setShowAgreeState(int showAgreeState) {
        this.showAgreeState = showAgreeState;
    }

    public void setStopPicture(String stopPicture) {
        this.stopPicture = stopPicture;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUnlockable(int unlockable) {
        this.unlockable = unlockable;
    }

    public void setVirtualPlate(int virtualPlate) {
        this.virtualPlate = virtualPlate;
    }
}
