package com.hikvision.park.setting.account.delete;

import com.cloud.api.bean.AccountDeleteCheckInfo;

import java.util.List;

/**
 * The second step of account deletion: the check results and the deletion itself.
 */
interface AccountDeleteCheckResultView {

    /**
     * Enabled only when every check has passed; see AccountDeletePresenter.loadCheckResults.
     */
    void setConfirmEnabled(boolean enabled);

    void showCheckResults(List<AccountDeleteCheckInfo> checkInfos);

    void onAccountDeleted();
}
