/*
 * The fields of a WeChat payment request, read from the server answer, that the app hands on to
 * start the payment.
 */
package com.cloud.api.bean;

/**
 * The WeChat payment request of an order.
 */
public class WxPayReq extends BaseBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * A Java field cannot be named package, a reserved word, hence this name.
     */
    private String packageStr;
    /**
     * The signature arrives ready from the server; it is not computed on the client.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getSign() {
        return sign;
    }
}
