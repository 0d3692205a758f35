package com.hikvision.park.setting.account.delete;

import com.cloud.api.bean.AccountDeleteCheckInfo;

import java.util.List;

/**
 * The first step of account deletion: the items the server will check.
 */
interface AccountDeleteCheckListView {

    /**
     * checkInfos is the list the server returns, shown as it is.
     */
    void showCheckList(List<AccountDeleteCheckInfo> checkInfos);
}
