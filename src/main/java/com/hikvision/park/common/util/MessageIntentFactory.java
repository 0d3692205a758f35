/*
 * Turns a push or stored message into the Intent that opens the screen for it, and decides whether
 * a message arriving from outside the app can be opened at all. createMessageIntent switches on
 * the message type. Types whose screen needs an id parse the JSON content with the shared Gson,
 * and fall back to the message list when the content is empty or lacks the required fields; for
 * 2003 the fallback is the bag list whenever the content parses. isNavigable rejects some types
 * outright and requires a body other than empty or "{}" for exactly the types that parse content.
 */
package com.hikvision.park.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.Feedback;
import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.RxApiClient;
import com.hikvision.park.adminlock.list.LockListActivity;
import com.hikvision.park.adminlock.share.shareinfo.ShareInfoActivity;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.third.greendao.entity.MessageEntity;
import com.hikvision.park.customerservice.reply.detail.FeedbackRecordDetailActivity;
import com.hikvision.park.monitor.MonitoredVehicleListActivity;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.park.complain.ComplainDetailActivity;
import com.hikvision.park.user.bag.UserBagListActivity;
import com.hikvision.park.user.bag.detail.BagDetailActivity;
import com.hikvision.park.user.coupon.UserCouponListActivity;
import com.hikvision.park.user.message.MessageDetailActivity;
import com.hikvision.park.user.message.UserMessageListActivity;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;

import com.google.gson.Gson;

/**
 * 推送消息的响应事件
 */
public class MessageIntentFactory {

    /**
     * 消息跳转实现
     */
    public static Intent createMessageIntent(Context context, MessageEntity message, boolean isFromOutNotify) {
        // Each branch assigns intent, and unknown types end at the message list; analytics events
        // fire while the intent is built, even if it is never started.
        Intent intent;
        Gson gson = RxApiClient.getGson();
        int messageType = message.getMsgType();
        switch (messageType) {
            case 1001: {
                intent = new Intent(context, MessageDetailActivity.class);
                // 1001 passes the whole entity plus whether it came from an outside notification.
                intent.putExtra("message", message);
                intent.putExtra("notification_flag", isFromOutNotify);
                break;
            }
            case 8001: {
                Feedback feedback = null;
                if (!TextUtils.isEmpty(message.getContent())) {
                    feedback = gson.fromJson(message.getContent(), Feedback.class);
                }
                // Without a record id the feedback detail cannot open, so the message list is
                // shown instead.
                if (feedback != null && feedback.getRecordId() != null) {
                    intent = new Intent(context, FeedbackRecordDetailActivity.class);
                    intent.putExtra("record_id", feedback.getRecordId());
                    AnalyticsUtils.onEventWithLabel(context, "customer_feedback_details", "消息入口");
                } else {
                    intent = new Intent(context, UserMessageListActivity.class);
                }
                break;
            }
            case 4001:
            case 4002:
            case 4004:
            case 5002:
            case 5003:
            case 6001: {
                ParkRecordInfo parkRecordInfo = null;
                if (!TextUtils.isEmpty(message.getContent())) {
                    parkRecordInfo = gson.fromJson(message.getContent(), ParkRecordInfo.class);
                }
                // Needs a non-empty uniqueId or a recordId above 0, plus a parkId. Example:
                // uniqueId "" with recordId 0 falls back to the message list.
                if (parkRecordInfo != null && (!TextUtils.isEmpty(parkRecordInfo.getUniqueId()) || parkRecordInfo.getRecordId() > 0)
                        && parkRecordInfo.getParkId() != null) {
                    Bundle bundle = new Bundle();
                    // The complaint screen (6001) gets only unique_id and park_id; the record
                    // detail types also get record_id, and only 5002 logs an analytics event.
                    if (messageType == 6001) {
                        intent = new Intent(context, ComplainDetailActivity.class);
                        AnalyticsUtils.onEventWithLabel(context, "bill_complain_details", "消息入口");
                    } else {
                        intent = new Intent(context, ParkRecordDetailActivity.class);
                        if (messageType == 5002) {
                            AnalyticsUtils.onEventWithLabel(context, "bill_details_parking", "消息入口");
                        }
                        bundle.putLong("record_id", parkRecordInfo.getRecordId());
                    }
                    bundle.putString("unique_id", parkRecordInfo.getUniqueId());
                    // getParkId is known to be non-null here, so unboxing into putLong cannot
                    // fail.
                    bundle.putLong("park_id", parkRecordInfo.getParkId());
                    intent.putExtra("bundle", bundle);
                } else {
                    intent = new Intent(context, UserMessageListActivity.class);
                }
                break;
            }
            case 4003: {
                intent = new Intent(context, ParkingPayListActivity.class);
                break;
            }
            case 2001:
            case 2002:
            case 2004: {
                intent = new Intent(context, UserBagListActivity.class);
                break;
            }
            case 2003: {
                BagOrderInfo bagOrderInfo = null;
                if (!TextUtils.isEmpty(message.getContent())) {
                    bagOrderInfo = gson.fromJson(message.getContent(), BagOrderInfo.class);
                }
                if (bagOrderInfo != null) {
                    // Bag detail opens only for an independent bag (flag 1) with a bag type and
                    // bag id; other parsed orders go to the bag list.
                    if (bagOrderInfo.getIsIndependent() == 1 && bagOrderInfo.getBagType() != null && !TextUtils.isEmpty(bagOrderInfo.getBagId())) {
                        // 跳转到套餐详情
                        intent = new Intent(context, BagDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bagOrderInfo", bagOrderInfo);
                        intent.putExtra("bundle", bundle);
                    } else {
                        // 跳转到套餐列表
                        intent = new Intent(context, UserBagListActivity.class);
                    }
                } else {
                    intent = new Intent(context, UserMessageListActivity.class);
                }
                break;
            }
            case 3001:
            case 3002:
            case 3003: {
                intent = new Intent(context, UserCouponListActivity.class);
                break;
            }
            case 10001: {
                HikLock lock = null;
                if (!TextUtils.isEmpty(message.getContent())) {
                    lock = gson.fromJson(message.getContent(), HikLock.class);
                }
                // The share screen is keyed by lock code, so a lock without one falls back to the
                // message list.
                if (lock != null && !TextUtils.isEmpty(lock.getLockCode())) {
                    intent = new Intent(context, ShareInfoActivity.class);
                    intent.putExtra("lock_code", lock.getLockCode());
                } else {
                    intent = new Intent(context, UserMessageListActivity.class);
                }
                break;
            }
            case 10006: {
                intent = new Intent(context, LockListActivity.class);
                break;
            }
            case 11001: {
                intent = new Intent(context, MonitoredVehicleListActivity.class);
                break;
            }
            default: {
                intent = new Intent(context, UserMessageListActivity.class);
            }
        }
        return intent;
    }

    /**
     * 外部消息是否可跳转
     */
    public static boolean isNavigable(MessageEntity message) {
        // Examples: 5001 is never navigable; 4001 with body "{}" is not; 4003 or an unlisted type
        // is navigable even with an empty body, and an unlisted type then opens the message list.
        int messageType = message.getMsgType();
        String messageBody = message.getContent();
        return messageType != 5001
                && messageType != 7001
                && messageType != 9001
                && messageType != 10002
                && messageType != 10003
                && messageType != 10004
                && messageType != 10005
                // 以下类型需要消息体不为空才可跳转
                && ((messageType != 2003
                && messageType != 4001
                && messageType != 4002
                && messageType != 5002
                && messageType != 5003
                && messageType != 6001
                && messageType != 4004
                && messageType != 8001
                && messageType != 10001)
                || (!TextUtils.isEmpty(messageBody) && !TextUtils.equals("{}", messageBody)));
    }
}
