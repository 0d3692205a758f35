package com.hikvision.park.common.analytics;

import android.content.Context;

import com.hikvision.common.logging.PLog;

/**
 * Usage analytics. Stand-in for the analytics service, which is not rebuilt: each event is
 * written to the log and nowhere else.
 */
public class AnalyticsUtils {

    /** An event without a label. */
    public static void recordEvent(Context context, String eventId) {
        // context is not used. Only the event id is logged.
        PLog.d("event " + eventId);
    }

    /** An event with a label that tells where it came from. */
    public static void onEventWithLabel(Context context, String eventId, String label) {
        PLog.d("event " + eventId + " [" + label + "]");
    }

    /** A purchase: payType 1 Alipay / 2 WeChat / 3 balance, amount in fen. */
    public static void onPurchaseEvent(Context context, String eventId, String name, String type,
                                       int payType, int amount, String currency, boolean success) {
        // currency is taken but not logged. amount is logged as given, in fen, so 15 yuan is 1500.
        PLog.d("purchase " + eventId + " " + name + "/" + type + " payType=" + payType
                + " amount=" + amount + " success=" + success);
    }
}
