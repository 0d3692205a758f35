/*
 * Carries the reply to an order request: the order number plus payment data for two channels. One
 * channel has an alipay order string and URL, the other a wx pay request object and URL. Fields
 * are only stored and returned; nothing here picks a channel or checks that any field is set.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

public class OrderBean extends BaseBean {
    private String alipayOrderStr;
    private String alipayUrl;
    private String orderNo;
    /**
     * The SerializedName annotation binds this field to the "wxOrderStr" key, so the field name and the wire
     * name differ.
     */
    @SerializedName("wxOrderStr")
    private WxPayReq wxPayReq;
    /**
     * Plain string, unlike wxPayReq, which is parsed into a WxPayReq object.
     */
    private String wxUrl;

    public String getAlipayOrderStr() {
        return alipayOrderStr;
    }

    public String getAlipayUrl() {
        return alipayUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public WxPayReq getWxPayReq() {
        return wxPayReq;
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setAlipayOrderStr(String alipayOrderStr) {
        this.alipayOrderStr = alipayOrderStr;
    }

    public void setAlipayUrl(String alipayUrl) {
        this.alipayUrl = alipayUrl;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setWxPayReq(WxPayReq wxPayReq) {
        this.wxPayReq = wxPayReq;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }
}
