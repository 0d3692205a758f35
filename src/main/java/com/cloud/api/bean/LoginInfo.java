package com.cloud.api.bean;

/**
 * Answer of a login: the token and the user.
 */
public class LoginInfo extends BaseBean {
    private String token;
    /**
     * Token and user have getters only and stay null until set from outside.
     */
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
