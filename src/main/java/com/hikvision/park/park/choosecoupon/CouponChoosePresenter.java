/*
 * Holds the coupon list and the rules for which coupons may be checked together. loadCoupons
 * fetches the coupons and puts a synthetic "no coupon" entry of type 99 at position 0. It leaves
 * out fixed-amount coupons worth at least realPay, re-checks the incoming codes and sends the list
 * to the view. onCouponClicked applies the selection rules on every tap: stackable coupons
 * (ifSuperposition 1) of type 0 or 3 can be combined up to numberLimit, and most other taps
 * replace the current choice. selectedCouponType and totalCouponValue must follow the check flags,
 * and setParams has to run before loading for the filters to use real values.
 */
package com.hikvision.park.park.choosecoupon;

import android.text.TextUtils;

import com.cloud.api.bean.Coupon;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CouponChoosePresenter extends BasePresenter<CouponChooseView> {

    private int parkTime;
    private int realPay;
    // 当前选中优惠券类型
    private int selectedCouponType = -1;
    // 叠加券合计金额数、时间量
    private Integer totalCouponValue = 0;
    private List<Coupon> coupons = new ArrayList<>();
    /**
     * Effectively unbounded until a response sets the server's limit.
     */
    private int numberLimit = Integer.MAX_VALUE;

    /**
     * The view is asked to refresh only when the flag actually changes, so setting an existing
     * state again does nothing.
     */
    public void setCouponChecked(int position, boolean isChecked) {
        if (coupons.get(position).isCheck() != isChecked) {
            coupons.get(position).setCheck(isChecked);
            getViewOrNull().refreshCouponItem(position, coupons.get(position));
        }
    }

    /**
     * 选中指定优惠券，并取消其余已选中的优惠券
     */
    public void selectCoupon(int position, Coupon coupon) {
        // 指定位置设为选中状态，原先选中的更新为未选中状态
        for (int i = 0; i < coupons.size(); i++) {
            // Afterwards only the given position is checked, and only rows whose state changed are
            // refreshed.
            if (position == i) {
                setCouponChecked(position, true);
            } else if (coupons.get(i).isCheck()) {
                setCouponChecked(i, false);
            }
        }
        selectedCouponType = coupon.getCouponType();
        // With a single coupon the total is just that coupon's value, so the total line is hidden.
        totalCouponValue = coupon.getCouponValue();
        getViewOrNull().hideTotalInfo();
    }

    public void loadCoupons(String uniqueId, Long parkId, Integer businessType, String checkedCodes) {
        request(apiClient.listChooseCoupons(uniqueId, parkId, businessType), response -> {
            /*
             * 1.添加"不使用优惠劵"选项
             * 2.根据实付金额过滤固定金额优惠劵
             */
            coupons.clear();
            Coupon firstItem = new Coupon();
            firstItem.setCouponType(99);
            firstItem.setCouponCode("");
            firstItem.setCouponValue(0);
            firstItem.setIfSuperposition(0);
            coupons.add(0, firstItem);
            for (Coupon coupon : response.getList()) {
                // 4-抵扣固定金额券
                if (coupon.getCouponType() == 4 && coupon.getCouponValue() >= realPay) {
                    continue;
                }
                coupons.add(coupon);
            }

            // The total is rebuilt from scratch, but selectedCouponType is not reset, so a type
            // set before this response stays in force.
            totalCouponValue = 0;
            // 让已选中的挑出来
            String[] checkedCodeArr = checkedCodes.split(",");
            for (String checkedCode : checkedCodeArr) {
                for (int i = 0; i < coupons.size(); i++) {
                    Coupon coupon = coupons.get(i);
                    if (TextUtils.equals(checkedCode, coupon.getCouponCode())) {
                        coupon.setCheck(true);
                        totalCouponValue += coupon.getCouponValue();
                        if (selectedCouponType == -1) {
                            selectedCouponType = coupon.getCouponType();
                        }
                    }
                }
            }
            getViewOrNull().showCouponList(coupons);
            // The count shown is the number of incoming codes, not the number of entries that
            // matched.
            if (checkedCodeArr.length > 1) {
                getViewOrNull().showTotalInfo(checkedCodeArr.length, totalCouponValue, selectedCouponType);
            } else {
                getViewOrNull().hideTotalInfo();
            }
            // The limit is stored only after the list has been shown, so it is in place before the
            // first tap reaches onCouponClicked.
            numberLimit = response.getNumberLimit();
        });
    }

    public String getSelectedCouponCodes() {
        if (coupons == null || coupons.isEmpty()) {
            return "";
        }
        // 选中"不使用优惠券"时返回空
        if (coupons.get(0).isCheck()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).isCheck()) {
                // Codes are joined in list order, not in the order they were tapped, with commas
                // only between codes.
                if (result.length() > 0) {
                    result.append(",");
                }
                result.append(coupons.get(i).getCouponCode());
            }
        }
        return result.toString();
    }

    public void onCouponClicked(int position) {
        if (position < 0 || position >= coupons.size()) {
            return;
        }
        Coupon coupon = coupons.get(position);
        Integer couponType = coupon.getCouponType();
        Coupon originalCoupon = null;
        int originalPos = 0;
        int checkedCount = 0;
        // Counts the checked entries and remembers the first one as originalCoupon, together with
        // its position.
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).isCheck()) {
                checkedCount++;
                if (originalCoupon == null) {
                    originalCoupon = coupons.get(i);
                    originalPos = i;
                }
            }
        }
        // 是否超过停车费用
        if (numberLimit > 1 && !coupon.isCheck() && coupon.getIfSuperposition() == 1
                && originalCoupon != null && originalCoupon.getIfSuperposition() == 1) {
            // With realPay 1000 and two stackable type-0 coupons already totalling 1000, tapping a
            // third stackable type-0 coupon shows the tip and changes nothing.
            if ((couponType == 0 && selectedCouponType == 0 && totalCouponValue >= realPay)
                    || (couponType == 3 && selectedCouponType == 3 && totalCouponValue >= parkTime)) {
                getViewOrNull().showOverFeeTip();
                return;
            }
        }

        if (checkedCount > 1) {
            // With several checked, tapping a checked coupon unchecks it. An unchecked stackable
            // coupon of the same type is added unless the limit is reached. Any other tap asks to
            // replace the whole selection.
            if (coupon.isCheck() || (selectedCouponType == couponType && coupon.getIfSuperposition() == 1)) {
                if (coupon.isCheck()) {
                    setCouponChecked(position, false);
                } else {
                    // For example, with numberLimit 3 and three coupons checked, the fourth is
                    // refused with a toast.
                    if (checkedCount >= numberLimit && !coupon.isCheck()) {
                        getViewOrNull().showChooseLimit(numberLimit);
                        return;
                    }
                    setCouponChecked(position, true);
                }
            } else {
                getViewOrNull().confirmChangeCoupon(position, coupon);
                return;
            }
        } else if (checkedCount == 1) {
            if (coupon.isCheck()) {
                // 第0个为不使用优惠券,已选中时不做处理
                if (position == 0) {
                    // The checked "no coupon" entry cannot be unchecked by tapping it, so at least
                    // one entry stays checked.
                    return;
                }
                setCouponChecked(position, false);
                selectedCouponType = -1;
            } else {
                // 设置当前选择优惠券类型
                if (numberLimit != 1) {
                    selectedCouponType = couponType;
                } else {
                    selectedCouponType = -1;
                }
                // 如果两张为同一类优惠券且均为叠加券，则不取消之前选中的优惠券，否则取消之前选中的优惠券
                if (selectedCouponType == originalCoupon.getCouponType()) {
                    if ((selectedCouponType == 0 || selectedCouponType == 3)
                        && originalCoupon.getIfSuperposition() == 1
                        && coupon.getIfSuperposition() == 1) {
                        if (checkedCount >= numberLimit) {
                            getViewOrNull().showChooseLimit(numberLimit);
                            return;
                        }
                    } else {
                        setCouponChecked(originalPos, false);
                    }
                } else {
                    setCouponChecked(originalPos, false);
                }
                setCouponChecked(position, true);
            }
        } else {
            // 0张优惠券被选中
            setCouponChecked(position, true);
            selectedCouponType = couponType;
        }

        // 叠加券显示合计信息
        if ((selectedCouponType == 0 || selectedCouponType == 3)
            && coupon.getIfSuperposition() == 1
            && numberLimit > 1) {
            // The total is recomputed from every checked entry. For example, type-3 coupons worth
            // 30 and 60 give showTotalInfo(2, 90, 3).
            totalCouponValue = 0;
            int newCheckedCount = 0;
            for (int i = 0; i < coupons.size(); i++) {
                if (coupons.get(i).isCheck()) {
                    newCheckedCount++;
                    totalCouponValue += coupons.get(i).getCouponValue();
                }
            }
            getViewOrNull().showTotalInfo(newCheckedCount, totalCouponValue, selectedCouponType);
        } else {
            getViewOrNull().hideTotalInfo();
        }
    }

    public void setParams(int parkTime, int realPay) {
        this.parkTime = parkTime;
        this.realPay = realPay;
    }
}
