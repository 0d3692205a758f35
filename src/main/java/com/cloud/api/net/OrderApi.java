package com.cloud.api.net;

import android.content.Context;

import com.cloud.api.ApiClient;

/**
 * Gives the web pages of the API server the same base URL as the API calls.
 */
public class OrderApi {
    /**
     * Asks the ApiClient instance for the URL on every call; nothing is cached here.
     */
    public static String getBaseUrl(Context context) {
        return ApiClient.getInstance(context).getBaseUrl();
    }
}
