/*
 * Loads a lock's beneficiary share info and deletes beneficiaries through apiClient, reporting
 * results to ShareInfoView. loadShareInfo saves the lock code so that a delete can reload the list
 * afterwards.
 */
package com.hikvision.park.adminlock.share.shareinfo;

import com.hikvision.park.common.base.BasePresenter;

public class ShareInfoPresenter extends BasePresenter<ShareInfoView> {

    private String lockCode;

    public void deleteBeneficiary(final String lockCode, Integer beneficiaryId) {
        request(apiClient.deleteHikLockBeneficiary(lockCode, beneficiaryId), data -> {
            getViewOrNull().showDeleteSuccess();
            // Reloads with the code saved by the last loadShareInfo, not with this method's
            // lockCode parameter.
            ShareInfoPresenter.this.loadShareInfo(ShareInfoPresenter.this.lockCode);
        });
    }

    public void loadShareInfo(String lockCode) {
        this.lockCode = lockCode;
        request(apiClient.getHikLockBeneficiaryShare(lockCode), data -> {
            getViewOrNull().showShareInfo(data);
            getViewOrNull().setListTitleVisible(data.getList() != null && data.getList().size() > 0);
        });
    }
}
