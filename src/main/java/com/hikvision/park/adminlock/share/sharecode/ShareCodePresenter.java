/*
 * Fetches a lock's share code, either the current one or a reset one, through apiClient. A null
 * info or empty share code goes to showShareCodeEmpty; anything else goes to showShareCode.
 */
package com.hikvision.park.adminlock.share.sharecode;

import android.text.TextUtils;

import com.hikvision.park.common.base.BasePresenter;

public class ShareCodePresenter extends BasePresenter<ShareCodeView> {

    public void requestShareCode(String lockCode, boolean isResetShareCode) {
        request(apiClient.getHikLockShareCode(lockCode, isResetShareCode ? 1 : 0), info -> {
            if (info == null || TextUtils.isEmpty(info.getShareCode())) {
                getViewOrNull().showShareCodeEmpty();
            } else {
                getViewOrNull().showShareCode(info);
            }
        });
    }

}
