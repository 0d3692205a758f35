package com.hikvision.park.setting.account.delete;

import com.cloud.api.bean.AccountDeleteCheckInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.base.BaseView;

import java.util.List;

/**
 * Serves both steps of account deletion: the check list, the check results, and the deletion.
 */
public class AccountDeletePresenter extends BasePresenter<BaseView> {

    /**
     * The view is cast to the step it serves, so this must be called only from a view that
     * implements AccountDeleteCheckListView.
     */
    public void loadCheckList() {
        request(apiClient.listAccountDeleteCheck(), checkList ->
                ((AccountDeleteCheckListView) getViewOrNull()).showCheckList(checkList.getList()));
    }

    public void loadCheckResults() {
        request(apiClient.checkAccountDeleteState(), checkList -> {
            AccountDeleteCheckResultView view = (AccountDeleteCheckResultView) getViewOrNull();
            List<AccountDeleteCheckInfo> results = checkList.getList();
            view.showCheckResults(results);
            // The account can be deleted only when every check has passed.
            boolean allPass = true;
            // An empty result list leaves allPass true, so confirm is enabled when there are no
            // checks.
            for (AccountDeleteCheckInfo info : results) {
                allPass &= info.isCheckPass();
            }
            view.setConfirmEnabled(allPass);
        });
    }

    public void deleteAccount() {
        request(apiClient.deleteAccount(), response ->
                ((AccountDeleteCheckResultView) getViewOrNull()).onAccountDeleted());
    }
}
