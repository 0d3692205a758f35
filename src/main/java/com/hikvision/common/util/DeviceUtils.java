/*
 * Returns constant device details: empty brand and model, and device id "0", whatever context is
 * given.
 */
package com.hikvision.common.util;

import android.content.Context;

public class DeviceUtils {

    public static String getPhoneBrand(){
        return "";
    }

    public static String getPhoneModel(){
        return "";
    }

    public static String getDeviceId(Context context){
        return "0";
    }
}
