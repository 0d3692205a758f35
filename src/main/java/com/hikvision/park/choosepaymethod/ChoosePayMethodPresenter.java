/*
 * Fetches the payment capacity for an order, parses it and hands it to the view, keeping the
 * parsed result. The capacity string is a comma-separated list of method codes, and the balance is
 * stored only when code 3 is among them. Once a non-empty result is cached, later requests reuse
 * it for any id and order type and only show it again, so the fragment can recheck the balance
 * against a new cost.
 */
package com.hikvision.park.choosepaymethod;

import android.text.TextUtils;

import com.cloud.api.bean.PaymentCapacity;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.external.payment.PayMethodInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式presenter
 */
public class ChoosePayMethodPresenter extends BasePresenter<ChoosePayMethodView> {

    private PayMethodInfo payMethodInfo;

    private PayMethodInfo parseCapacity(PaymentCapacity capacity) {
        String capacityStr = capacity.getCapacity();
        PayMethodInfo info = new PayMethodInfo();
        if (!TextUtils.isEmpty(capacityStr)) {
            // Example: "1,,3" splits into "1", "" and "3"; the empty piece is skipped, giving [1,
            // 3] plus the balance.
            String[] split = capacityStr.split(",");
            List<Integer> payMethods = new ArrayList<>();
            for (String payMethod : split) {
                if (!TextUtils.isEmpty(payMethod)) {
                    int code = Integer.parseInt(payMethod);
                    payMethods.add(code);
                    if (code == 3) {
                        // 支持余额支付时保存余额
                        info.setBalance(capacity.getBalance());
                    }
                }
            }
            info.setPayMethods(payMethods);
        }
        return info;
    }

    /**
     * 请求支付方式
     * @param id 订单id
     * @param orderType 订单类型
     */
    public void requestPayMethods(long id, int orderType) {
        // 已经有过解析好的数据则不用再请求了
        if (payMethodInfo != null && !payMethodInfo.isEmpty()) {
            // 但仍按新的金额重新校验余额
            getViewOrNull().showPayMethods(payMethodInfo);
            return;
        }
        request(apiClient.getPaymentCapacity(id, orderType), capacity -> {
            this.payMethodInfo = parseCapacity(capacity);
            getViewOrNull().showPayMethods(this.payMethodInfo);
        });
    }
}
