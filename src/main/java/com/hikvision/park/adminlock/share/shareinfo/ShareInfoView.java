/*
 * Callbacks the share-info presenter uses to show loaded info, toggle the list title and confirm a
 * deletion.
 */
package com.hikvision.park.adminlock.share.shareinfo;

import com.cloud.api.bean.HikLockBeneficiaryShareInfo;

public interface ShareInfoView {

    /**
     * 展示分享信息
     */
    void showShareInfo(HikLockBeneficiaryShareInfo info);

    /**
     * 是否有分享后续使用者
     */
    void setListTitleVisible(boolean visibility);

    /**
     * 删除成功
     */
    void showDeleteSuccess();
}
