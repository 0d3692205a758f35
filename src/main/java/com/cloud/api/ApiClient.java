/*
 * Keeps one session for the whole process. getInstance builds a single object on the application
 * context. Its private preferences file holds the token, the city code and the JSON of the user
 * and of the app configuration. Plain strings go straight into preferences, while beans pass
 * through read and write, which use RxApiClient's shared Gson. The base URL lives only in memory,
 * so it returns to the built-in value when the process restarts; RxApiClient reads it again on
 * every request.
 */
package com.cloud.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.UserInfo;

/**
 * The app's session with the API server: its base URL, the token and the user, city and app
 * configuration kept between launches.
 */
public class ApiClient {
    public static final String DEFAULT_BASE_URL = "https://msp.hongya-park.com/";
    private static final String PREFS = "api_client";
    private static ApiClient instance;

    private final Context context;
    private final SharedPreferences prefs;
    private String baseUrl = DEFAULT_BASE_URL;

    private ApiClient(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot build two instances. Once the first call has stored its
     * application context, the context passed on later calls is ignored.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null)
            instance = new ApiClient(context.getApplicationContext());
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * null or "" restores the built-in URL. A trailing "/" is added, as the endpoint paths are relative.
     */
    public void setBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            baseUrl = DEFAULT_BASE_URL;
        } else {
            // Example: a value ending in "api" is stored as "api/", while one that already ends in
            // "/" is kept as it is.
            baseUrl = url.endsWith("/") ? url : url + "/";
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    public void setToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    public UserInfo getUserInfo() {
        return read("user_info", UserInfo.class);
    }

    public void setUserInfo(UserInfo userInfo) {
        write("user_info", userInfo);
    }

    public AppConfigInfo getAppConfig() {
        return read("app_config", AppConfigInfo.class);
    }

    public void saveAppConfig(AppConfigInfo config) {
        write("app_config", config);
    }

    public String getCityCode() {
        return prefs.getString("city_code", null);
    }

    public void setCityCode(String cityCode) {
        prefs.edit().putString("city_code", cityCode).apply();
    }

    public String getCurrentCity() {
        return prefs.getString("current_city", null);
    }

    /**
     * Gives null when the key was never written or has been cleared; otherwise Gson maps the
     * stored JSON back onto the given class.
     */
    private <T> T read(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        return json == null ? null : RxApiClient.getGson().fromJson(json, type);
    }

    private void write(String key, Object value) {
        // Storing null makes SharedPreferences drop the key, so read returns null again. apply
        // updates memory at once and writes to disk in the background.
        prefs.edit().putString(key, value == null ? null : RxApiClient.getGson().toJson(value)).apply();
    }
}
