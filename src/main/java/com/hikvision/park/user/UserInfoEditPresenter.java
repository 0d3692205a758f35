/*
 * Holds the user info obtained by cloning the session's, applies nickname changes to it and sends
 * them to the server, saving it back to the session from the request's callback. loadUserInfo must
 * run before setNickName, which reads userInfo directly.
 */
package com.hikvision.park.user;

import android.text.TextUtils;

import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.UserInfo;
import com.hikvision.park.common.base.BasePresenter;

public class UserInfoEditPresenter extends BasePresenter<UserInfoEditView> {
    private UserInfo userInfo;
    private boolean nickNameChanged;

    private void submitUserInfo() {
        // A null or empty birthday is sent as ""; the other fields go through as they are.
        request(apiClient.changeUserInfo(userInfo.getNickName(), userInfo.getUserName(),
                TextUtils.isEmpty(userInfo.getBirthday()) ? "" : userInfo.getBirthday(), userInfo.getGender()),
                (BaseBean bean) -> {
                    userSession.saveUserInfo(userInfo);
                });
    }

    @Override
    protected void attachView(UserInfoEditView view) {
        super.attachView(view);
        if (nickNameChanged) {
            nickNameChanged = false;
            submitUserInfo();
        }
    }

    public void setNickName(String nickName) {
        // TextUtils.equals treats two nulls as equal, so an unchanged name, or null against null,
        // sends nothing.
        if (TextUtils.equals(nickName, userInfo.getNickName())) {
            return;
        }
        userInfo.setNickName(nickName);
        // The view is attached once, in onCreate, so the change is sent now rather than on a re-attach.
        submitUserInfo();
    }

    public void loadUserInfo() {
        try {
            // If clone throws, the exception is printed and userInfo keeps its previous value.
            userInfo = userSession.getUserInfo().clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        getViewOrNull().showUserInfo(userInfo);
    }
}
