/*
 * Callbacks SettingPresenter uses for update-check results and finished logout.
 */
package com.hikvision.park.setting;

import com.cloud.api.bean.AppUpdateInfo;

interface SettingView {

    void showLatestVersion();

    void showAppUpdate(AppUpdateInfo appUpdateInfo);

    void showVersionCheckFail();

    void onLogoutSuccess();
}
