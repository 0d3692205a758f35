package com.hikvision.park.user.message;

import android.content.Intent;

import com.hikvision.common.generic.ModifierData;
import com.hikvision.park.common.third.greendao.entity.MessageEntity;

import java.util.List;

/**
 * These are the callbacks the presenter uses for the two-tab list. The show methods build each
 * adapter once, and the refresh methods only notify it.
 */
interface UserMessageListView {

    void showNotificationMessages(List<ModifierData<MessageEntity, Boolean>> messages);

    void showNotificationNoMore();

    void showPublicMessages(List<MessageEntity> messages);

    void refreshNotifications();

    void refreshPublicMessages();

    void showPublicNoMore();

    void startIntent(Intent intent);

    void setNotificationTipVisible(boolean visible);

    void launchMiniProgram(String userName, String path);
}
