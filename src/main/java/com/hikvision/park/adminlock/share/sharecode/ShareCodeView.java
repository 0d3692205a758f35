/*
 * Callbacks the share-code presenter uses to give the screen a fetched code, or to report that
 * none came back.
 */
package com.hikvision.park.adminlock.share.sharecode;

import com.cloud.api.bean.HikLockShareCodeInfo;

public interface ShareCodeView {

    /**
     * 显示分享码
     */
    void showShareCode(HikLockShareCodeInfo info);

    /**
     * 分享码为空
     */
    void showShareCodeEmpty();

}
