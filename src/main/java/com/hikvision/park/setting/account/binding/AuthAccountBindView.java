/*
 * Callbacks the binding presenter uses to show the account list, refresh it, and report an
 * authorization failure or a missing app.
 */
package com.hikvision.park.setting.account.binding;

import com.cloud.api.bean.AuthAccountInfo;

import java.util.List;

interface AuthAccountBindView {

    void showAuthAccounts(List<AuthAccountInfo> accounts);

    void showAuthLoginFail();

    void showAppNotInstalled(int authType);

    void notifyAccountListChanged();
}
