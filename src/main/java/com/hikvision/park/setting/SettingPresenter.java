/*
 * Presenter for the settings screen. checkUpdate reads the stored "branch_sign" value and queries
 * the upgrade API on an IO thread. It delivers the outcome on the main thread as update available,
 * already latest, or check failed. logout asks the server to end the session and clears the local
 * session only in the success callback.
 */
package com.hikvision.park.setting;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.upgrade.UpgradeApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingPresenter extends BasePresenter<SettingView> {

    public void checkUpdate() {
        String branchSign = (String) SPUtils.get(getContext(), "branch_sign", "");
        requestWithErrorHandler(
                UpgradeApi.checkUpdate(getContext(), branchSign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                appUpdateInfo -> {
                    if (appUpdateInfo.isNeedUpdate()) {
                        getViewOrNull().showAppUpdate(appUpdateInfo);
                    } else {
                        getViewOrNull().showLatestVersion();
                    }
                },
                throwable -> getViewOrNull().showVersionCheckFail());
    }


    public void logout() {
        // The server ends the token first; then the login state is cleared locally.
        request(apiClient.logout(), result -> {
            // The local session is cleared only after the server request succeeds. This happens
            // before the view is told, so the screen closes with the user already logged out.
            userSession.logout();
            getViewOrNull().onLogoutSuccess();
        });
    }
}
