/*
 * Downloads and installs an update APK named by the caller, one request per start. startUpgrade
 * packs the download URL, a file name built from display name and version name, and the expected
 * MD5 into an Intent. onStartCommand checks that name, installs a file already on disk whose MD5
 * matches, and otherwise starts a DownloadManager download unless the one recorded under
 * "DOWNLOAD_ID" is still pending or running. The recorded id lives in SPUtils, so it persists
 * between service starts, and the service stops itself after each command.
 */
package com.hikvision.park.upgrade;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.FileUtils;
import com.hikvision.common.util.InstallUtils;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.storage.StoragePaths;
import com.hikvision.park.hongya.R;

import java.io.File;

public class UpgradeService extends Service {
    private DownloadManager downloadManager;

    public UpgradeService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        prepareDownloadDir();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated as fatal: it is logged and raised as a RuntimeException instead
        // of being ignored.
        if (null == intent) {
            PLog.e("Upgrade service intent is null");
            throw new RuntimeException("Upgrade service intent is null");
        }
        String downloadUrl = intent.getStringExtra("download_url");
        String apkName = intent.getStringExtra("apk_name");
        String apkMd5 = intent.getStringExtra("apk_md5");
        // The name is joined onto the upgrade directory below, so names that would point outside
        // that directory are rejected and the service stops without doing anything.
        if (!isPlainFileName(apkName)) {
            PLog.e("Upgrade apk name is invalid");
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        if (isApkValid(apkName, apkMd5)) {
            InstallUtils.installApk(this, Uri.parse("file://" + StoragePaths.UPGRADE_PATH + apkName));
        } else {
            // 0 is the stored default and means no download has been recorded.
            long downloadId = (long) SPUtils.get(getApplicationContext(), "DOWNLOAD_ID", 0L);
            // An active download is left alone so repeated starts do not queue the same APK twice.
            if (0 != downloadId && isDownloading(downloadId)) {
                PLog.d("Apk is downloading ...");
            } else {
                // Otherwise the old entry is removed from DownloadManager and the upgrade
                // directory emptied before a new download is queued and its id saved, so only the
                // newest download is tracked.
                if (0 != downloadId) {
                    downloadManager.remove(downloadId);
                }
                FileUtils.deleteAllChildFiles(new File(StoragePaths.UPGRADE_PATH));
                saveDownloadId(downloadUrl, apkName);
            }
        }
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Refuses "." and "..", anything containing "/" or "\", and anything that File.getName would
     * shorten, so "../x.apk" fails while "App-2.1.0.apk" passes.
     */
    private static boolean isPlainFileName(String name) {
        if (name == null) {
            return true;
        }
        if (".".equals(name) || "..".equals(name)) {
            return false;
        }
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && new File(name).getName().equals(name);
    }

    /**
     * The file counts only when it exists and its computed MD5 equals the expected value exactly;
     * a missing file is never hashed.
     */
    private boolean isApkValid(String apkName, String md5) {
        String strFileName = StoragePaths.UPGRADE_PATH + apkName;
        File file = new File(strFileName);
        if (file.exists()) {
            return TextUtils.equals(md5, MD5Utils.getMD5(file));
        }
        return false;
    }

    /**
     * Starts from true and turns false when the id has no row, its status is anything but pending
     * or running, or the query throws, so a finished, failed or paused download counts as not
     * downloading.
     */
    private boolean isDownloading(long downloadId) {
        boolean isDownloading = true;
        DownloadManager.Query querier = new DownloadManager.Query();
        querier.setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(querier);
            if (null == cursor || !cursor.moveToFirst()) {
                isDownloading = false;
            } else {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (DownloadManager.STATUS_PENDING != status && DownloadManager.STATUS_RUNNING != status) {
                    isDownloading = false;
                }
            }
        } catch (Exception e) {
            isDownloading = false;
            PLog.e(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return isDownloading;
    }

    private void saveDownloadId(String downloadUrl, String apkName) {
        long downloadId = enqueueDownload(downloadUrl, apkName);
        SPUtils.put(getApplicationContext(), "DOWNLOAD_ID", downloadId);
    }

    private void prepareDownloadDir() {
        File file = new File(StoragePaths.UPGRADE_PATH);
        if (file.exists()) {
            String[] children = file.list();
            if (children != null && children.length > 0) {
                file.delete();
            }
        }
        file.mkdir();
    }

    private long enqueueDownload(String downloadUrl, String apkName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // Allows both mobile data and Wi-Fi and keeps a notification visible while the download
        // runs.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setTitle(getString(R.string.app_update_format, getString(com.hikvision.common.R.string.app_name)));
        request.setDescription(apkName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalFilesDir(this, "hongya", "Upgrade/" + apkName);
        return downloadManager.enqueue(request);
    }

    public static void startUpgrade(Context context, AppUpdateInfo updateInfo) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra("download_url", updateInfo.getDownloadUrl());
        // For display name "App" and version name "2.1.0" the file is "App-2.1.0.apk"; the service
        // checks and stores the APK under this name.
        intent.putExtra("apk_name", updateInfo.getApkName() + "-" + updateInfo.getVersionName() + ".apk");
        intent.putExtra("apk_md5", updateInfo.getApkMd5());
        context.startService(intent);
    }

}
