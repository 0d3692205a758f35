package com.hikvision.park.upgrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.cloud.api.bean.AppUpdateInfo;

import e.a.u;

import h.b0;
import h.e0;
import h.g0;
import h.x;

import java.io.InputStream;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public class UpgradeApi {

    public static u<AppUpdateInfo> checkUpdate(Context context, String branchSign) {
        return u.f(emitter -> {
            AppUpdateInfo info = null;
            b0 client = new b0();

            x.a urlBuilder = Objects.requireNonNull(x.m("https://www.update-server.example/api/1.0/exportApp")).k();
            urlBuilder.b("appID", context.getPackageName());
            urlBuilder.b("platform", "1");
            urlBuilder.b("branchSign", branchSign);
            e0.a requestBuilder = new e0.a();
            requestBuilder.n(urlBuilder.c());
            requestBuilder.f();
            g0 response = client.a(requestBuilder.b()).execute();

            try {
                info = parseUpdateInfo(Objects.requireNonNull(response.c()).byteStream());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            if (info == null) {
                info = new AppUpdateInfo();
                info.setNeedUpdate(false);
            }

            emitter.a(info);
        });
    }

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
            type = parser.next();
        }
        return appUpdateInfo;
    }
}
