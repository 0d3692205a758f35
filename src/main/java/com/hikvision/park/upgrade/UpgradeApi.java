/*
 * Asks the update server whether a newer build of this app exists and turns its XML reply into an
 * AppUpdateInfo. checkUpdate builds a GET request carrying the package name, a fixed platform
 * value and the caller's branch sign, runs it, and hands the response body to parseUpdateInfo. A
 * parse failure or a non-200 status collapses into a result with needUpdate false. An error
 * reaches subscribers when the URL cannot be built or the call itself fails.
 */
package com.hikvision.park.upgrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.util.SPUtils;

import io.reactivex.Single;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.InputStream;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public class UpgradeApi {

    public static Single<AppUpdateInfo> checkUpdate(Context context, String branchSign) {
        // Everything inside runs when the Single is subscribed, and execute() blocks that thread,
        // so the caller chooses the scheduler; an exception thrown before the try block, such as
        // an I/O failure of the call, reaches the subscriber through onError.
        return Single.create(emitter -> {
            AppUpdateInfo info = null;
            OkHttpClient client = new OkHttpClient();

            // A debug server set in the settings answers the update check too.
            String debugUrl = (String) SPUtils.get(context, "DEBUG_MSP_URL", "");
            // An empty setting selects the built-in server; a setting without a trailing slash
            // gets one, so a value ending in "abc" becomes "abc/" before "api/1.0/exportApp" is
            // appended.
            String updateServer = debugUrl.isEmpty() ? "https://www.update-server.example/"
                    : debugUrl.endsWith("/") ? debugUrl : debugUrl + "/";
            // HttpUrl.parse returns null for a malformed base, which requireNonNull turns into a
            // NullPointerException delivered as an error.
            HttpUrl.Builder urlBuilder = Objects.requireNonNull(HttpUrl.parse(updateServer + "api/1.0/exportApp")).newBuilder();
            urlBuilder.addQueryParameter("appID", context.getPackageName());
            urlBuilder.addQueryParameter("platform", "1");
            urlBuilder.addQueryParameter("branchSign", branchSign);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(urlBuilder.build());
            requestBuilder.get();
            Response response = client.newCall(requestBuilder.build()).execute();

            // Failures while reading or parsing the body are only printed, so a bad or empty body
            // yields the default no-update result below rather than an error.
            try {
                info = parseUpdateInfo(Objects.requireNonNull(response.body()).byteStream());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // parseUpdateInfo returns null for a non-200 status; that case is reported the same as
            // no update.
            if (info == null) {
                info = new AppUpdateInfo();
                info.setNeedUpdate(false);
            }

            emitter.onSuccess(info);
        });
    }

    /**
     * Walks the pull-parser events once, copying the text of known tags into a fresh result whose
     * needUpdate starts false; tags may come in any order and unknown tags are ignored.
     */
    public static AppUpdateInfo parseUpdateInfo(InputStream inputStream) throws Throwable {
        AppUpdateInfo appUpdateInfo = new AppUpdateInfo();
        appUpdateInfo.setNeedUpdate(false);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (TextUtils.equals("Status", name)) {
                        // Any status other than "200" stops parsing at once and returns null,
                        // discarding fields already read.
                        String status = parser.nextText();
                        if (TextUtils.equals(status, "200")) {
                            appUpdateInfo.setApkSize(String.valueOf(inputStream.available()));
                        } else {
                            return null;
                        }
                    }

                    // 10005 is the version code of the installed app
                    if (TextUtils.equals("VersionCode", name)) {
                        String versionCode = parser.nextText();
                        appUpdateInfo.setVersionCode(versionCode);
                        // needUpdate only ever goes from false to true: "10006" sets it, "10005"
                        // leaves it false, and a non-numeric value throws NumberFormatException
                        // out of this method.
                        if (Integer.parseInt(appUpdateInfo.getVersionCode()) > 10005) {
                            appUpdateInfo.setNeedUpdate(true);
                        }
                    } else if (TextUtils.equals("VersionName", name)) {
                        String versionName = parser.nextText();
                        appUpdateInfo.setVersionName(versionName);
                    } else if (TextUtils.equals("Address", name)) {
                        String downloadUrl = parser.nextText();
                        appUpdateInfo.setDownloadUrl(downloadUrl);
                    } else if (TextUtils.equals("PlugfileMD5", name)) {
                        String apkMd5 = parser.nextText();
                        appUpdateInfo.setApkMd5(apkMd5);
                    } else if (TextUtils.equals("UpdateInfo", name)) {
                        String updateInfo = parser.nextText();
                        appUpdateInfo.setUpdateLog(updateInfo);
                    } else if (TextUtils.equals("DisplayName", name)) {
                        String apkName = parser.nextText();
                        appUpdateInfo.setApkName(apkName);
                    } else if (TextUtils.equals("minVersionCode", name)) {
                        String minVersionCode = parser.nextText();
                        // An empty element means no forced update; otherwise "10010" gives isForce
                        // 1 and "10005" gives 0.
                        if (TextUtils.isEmpty(minVersionCode)) {
                            appUpdateInfo.setIsForce(0);
                        } else {
                            int isForce = Integer.parseInt(minVersionCode) > 10005 ? 1 : 0;
                            appUpdateInfo.setIsForce(isForce);
                        }
                    }
                    break;
                default:
                    break;
            }
            // nextText has already moved the parser to the element's end tag, so next() advances
            // past it to the following event.
            type = parser.next();
        }
        return appUpdateInfo;
    }
}
