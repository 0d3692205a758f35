package com.cloud.api.bean;

/**
 * A third-party account (WeChat, Alipay...) and whether it is bound.
 */
public class AuthAccountInfo extends BaseBean {
    /**
     * authType and bindState are boxed codes. They are null when the answer omits them and are
     * never defaulted to 0.
     */
    private Integer authType;
    private String authId;
    private String authName;
    private Integer bindState;

    public Integer getAuthType() {
        return authType;
    }

    public String getAuthId() {
        return authId;
    }

    public String getAuthName() {
        return authName;
    }

    public Integer getBindState() {
        return bindState;
    }
}
