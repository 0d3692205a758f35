/*
 * Gives the app one shared access point to the logged-in user's data held by ApiClient. The
 * getters read the current UserInfo from ApiClient on each call and return null when none is
 * stored. The update methods change one field and write the object back through saveUserInfo.
 * logout clears the user record, the token, saved login values, any stored third-party
 * authorization, the JPush login and all shown notifications.
 */
package com.hikvision.park.common.util;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.ApiClient;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.UserInfo;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.external.share.ShareHelper;
import com.hikvision.park.common.third.jpush.JPushManager;

/**
 * 用户数据帮助类
 */
public class UserInfoHelper {

    /**
     * The static instance holds only the application context taken in the constructor, never the
     * Activity passed in.
     */
    @SuppressLint("StaticFieldLeak")
    private static UserInfoHelper instance;

    private final Context appContext ;

    private UserInfoHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create only one instance. The context given on later
     * calls is ignored.
     */
    public static synchronized UserInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoHelper(context);
        }
        return instance;
    }

    public PlateInfo getPlateInfo() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getPlateInfo() : null;
    }

    public String getNickName() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getNickName() : null;
    }

    public String getPhone() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getPhone() : null;
    }

    public Long getUserId() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getUserId() : null;
    }

    public UserInfo getUserInfo() {
        // Nothing is cached here; every call asks ApiClient again.
        return ApiClient.getInstance(appContext).getUserInfo();
    }

    public boolean hasPlateNo() {
        PlateInfo plateInfo = getPlateInfo();
        return plateInfo != null && !TextUtils.isEmpty(plateInfo.getPlateNo());
    }

    public boolean isLoggedIn() {
        // Login state depends only on a non-empty token, not on stored user info.
        return !TextUtils.isEmpty(ApiClient.getInstance(appContext).getToken());
    }

    public boolean hasRole2() {
        UserInfo info = getUserInfo();
        if (info != null && !TextUtils.isEmpty(info.getRoleTypes())) {
            // roleTypes is a comma-separated list of integers, so "1,2" returns true. An entry
            // that is not a plain integer makes Integer.valueOf throw NumberFormatException.
            String[] roleTypes = info.getRoleTypes().split(",");
            for (String roleId : roleTypes) {
                if (Integer.valueOf(roleId) == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasRole3() {
        UserInfo info = getUserInfo();
        if (info != null && !TextUtils.isEmpty(info.getRoleTypes())) {
            // Uses the same parsing as hasRole2, but matches role 3.
            String[] roleTypes = info.getRoleTypes().split(",");
            for (String roleId : roleTypes) {
                if (Integer.valueOf(roleId) == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    public void logout() {
        ApiClient.getInstance(appContext).setUserInfo(null);
        ApiClient.getInstance(appContext).setToken(null);
        SPUtils.remove(appContext, "LOGIN_PWD");
        SPUtils.remove(appContext, "PWD_TYPE");
        if (SPUtils.contains(appContext, "AUTH_TYPE")) {
            // When AUTH_TYPE is stored, its value selects which authorization ShareHelper removes,
            // and then the key itself is deleted.
            int oauthType = (int) SPUtils.get(appContext, "AUTH_TYPE", 0);
            ShareHelper.removeAuthorize(oauthType);
            SPUtils.remove(appContext, "AUTH_TYPE");
        }
        JPushManager.logout(appContext);
        // 清除所有通知
        NotificationManager manager = (NotificationManager)
                appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, so cancelAll runs only when a manager exists.
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public void updatePlateInfo(PlateInfo plateInfo) {
        UserInfo userInfo = getUserInfo();
        // Requires stored user info: the UserInfo from getUserInfo is changed and saved back, and
        // a null result would throw here. The other update methods follow the same steps.
        userInfo.setPlateInfo(plateInfo);
        saveUserInfo(userInfo);
    }

    public void updateNickName(String nickName) {
        UserInfo userInfo = getUserInfo();
        userInfo.setNickName(nickName);
        saveUserInfo(userInfo);
    }

    public void updatePassword(String password) {
        UserInfo userInfo = getUserInfo();
        userInfo.setPassword(password);
        saveUserInfo(userInfo);
    }

    public void updatePhone(String phone) {
        UserInfo userInfo = getUserInfo();
        userInfo.setPhone(phone);
        saveUserInfo(userInfo);
    }

    public void saveUserInfo(UserInfo userInfo) {
        // Replaces the user info stored in ApiClient; passing null, as logout does, clears it.
        ApiClient.getInstance(appContext).setUserInfo(userInfo);
    }
}
