/*
 * Lets the presenter hand loaded user info to the screen that displays it.
 */
package com.hikvision.park.user;

import com.cloud.api.bean.UserInfo;

public interface UserInfoEditView {
    void showUserInfo(UserInfo userInfo);
}
