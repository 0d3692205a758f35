/*
 * Storage bean carrying one authorization id, with a getter that never returns null.
 */
package com.hikvision.park.common.bean;

/**
 * @ClassName: AuthInfoBean
 * @Description: 授权信息存取实体类
 */

public class AuthInfoBean extends BaseStorageBean {

    /**
     * Gson reads and writes this field under the JSON key unionid.
     */
    @com.google.gson.annotations.SerializedName("unionid")
    private String authId; // 授权id

    // 获取授权ID
    public String getAuthId() {
        return authId == null ? "" : authId;
    }
}
