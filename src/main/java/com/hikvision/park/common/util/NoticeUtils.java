/*
 * Turns a notice type code into either its display title from string resources or the address of
 * the page that shows it. Types 98, 99 and 100 have titles, and type 100 is served from a bundled
 * asset page while every other type is loaded from the API server.
 */
package com.hikvision.park.common.util;

import android.content.res.Resources;

import com.cloud.api.net.OrderApi;
import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.hongya.R;

public class NoticeUtils {

    public static String getNoticeTitle(Resources resources, int noticeType) {
        int strId = 0;
        switch (noticeType) {
            case 98:
                strId = R.string.service_term;
                break;
            case 99:
                strId = R.string.privacy_policy;
                break;
            case 100:
                strId = R.string.software_license_notice;
                break;
            default:
                break;
        }
        return resources.getString(strId);
    }

    public static String getNoticeUrl(Integer noticeType, Long parkId) {
        // Type 100 never reaches the server, so parkId is ignored for it.
        if (noticeType == 100) {
            return "file:////android_asset/software_notice.htm";
        }
        StringBuilder url = new StringBuilder();
        // The result has the form base URL +
        // "v1/mobile/viewNotes?noteType=<type>&parkId=<id>&appId=...". For example, type 99 and
        // park 7 give "...?noteType=99&parkId=7&appId=...".
        url.append(OrderApi.getBaseUrl(GlobalApplication.getInstance()))
                .append("v1/mobile/viewNotes")
                .append("?noteType=").append(noticeType)
                .append("&parkId=").append(parkId)
                .append("&appId=com.example.app");
        return url.toString();
    }

}
