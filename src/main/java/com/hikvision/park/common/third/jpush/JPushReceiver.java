package com.hikvision.park.common.third.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonParser;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.third.greendao.GreenDaoManager;
import com.hikvision.park.common.third.greendao.entity.MessageEntity;
import com.hikvision.park.common.util.UserInfoHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the messages JPush pushes: each is stored for the signed-in user as unread and counted
 * in MESSAGE_RECEIVED_COUNT_<userId>, which the red dots on Home and Mine read. The title and the
 * text come as they are; the extras are JSON with the message type, e.g. {"msgType":4003}.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        UserInfoHelper userSession = UserInfoHelper.getInstance(context);
        // Only custom messages are stored; notifications and anything arriving while signed out
        // are dropped.
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) || !userSession.isLoggedIn()) {
            return;
        }
        Bundle extras = intent.getExtras();
        // The type comes from the extras JSON, e.g. {"msgType":4003} gives 4003.
        int msgType = JsonParser.parseString(extras.getString(JPushInterface.EXTRA_EXTRA)).getAsJsonObject()
                .get("msgType").getAsInt();
        // Same text format as MessageEntity.msgTime, in the device's time zone; the fixed locale
        // keeps it independent of the device language.
        String msgTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // A null id lets the database assign one; readState 0 stores the message as unread.
        GreenDaoManager.getInstance(context).getSession().getMessageDao().insert(new MessageEntity(null,
                userSession.getUserId(), msgType, msgTime, extras.getString(JPushInterface.EXTRA_TITLE),
                extras.getString(JPushInterface.EXTRA_MESSAGE), 0));
        String countKey = "MESSAGE_RECEIVED_COUNT_" + userSession.getUserId();
        // One count per user, e.g. MESSAGE_RECEIVED_COUNT_12 going from 2 to 3; a missing key
        // counts as 0.
        SPUtils.put(context, countKey, (int) SPUtils.get(context, countKey, 0) + 1);
    }
}
