/*
 * Queues an update package download with the system DownloadManager into the external cache
 * directory, and opens the URL in a web page instead if any step throws. Both download methods
 * share two static fields with the rest of the update flow: the id of the queued download, which
 * the next call removes before enqueueing again and which the dialog polls, and the destination
 * path. The second variant also sets the package MIME type, a completion notification and media
 * scanning. On API 24+ it also replaces the process-wide StrictMode VM policy with an empty one.
 */
package com.tencent.qcloud.tim.demo.acnew.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qcloud.tuicore.contstant.FileConstant;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ToOtherUtil;

import java.io.File;

/**
 * 下载的工具类
 */
public class DownloadAppUtils {
    private static final String TAG = DownloadAppUtils.class.getSimpleName();
    /**
     * Destination path of the latest queued download, rewritten by each download call.
     */
    public static String downloadUpdateApkFilePath; // 下载apk的地址
    /**
     * Id of the latest queued download; -1 means none has been queued yet.
     */
    public static long downloadUpdateApkId = -1; // 下载apk的id
    /**
     * File name UpdateUtil passes as the download name; the dialog also uses it to rebuild the
     * install path.
     */
    public static final String APK_NAME = "boke.apk";

    /**
     * Fallback used by both download methods when queueing fails.
     */
    public static void downloadForWebView(Context context, String appUrl) {
        ToOtherUtil.openWeb(context, appUrl);
    }


    public static void downloadForAutoInstall(Context context, String appUrl, String name, String appName) {
        // A null or empty URL returns without queueing anything and without the web fallback.
        if (TextUtils.isEmpty(appUrl)) {
            return;
        }
        try {
            Uri uri = Uri.parse(appUrl);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Removing the previous download keeps only one tracked download; its id is replaced
            // by the enqueue result below.
            if (downloadUpdateApkId != -1) {
                downloadManager.remove(downloadUpdateApkId);
            }
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setVisibleInDownloadsUi(true);
            // 设置下载的文件的显示名
            request.setTitle(appName);
            request.setDescription("版本更新下载中...");
            // 设置文件的保存路径
            String cachePath = FileConstant.getExternalCachePath();
            File cacheFile = new File(cachePath);
            // Joins cache directory and file name, e.g. "/sdcard/cache" and "boke.apk" give
            // "/sdcard/cache/boke.apk".
            if (cacheFile.getAbsolutePath().endsWith("/")) {
                downloadUpdateApkFilePath = cachePath + name;
            } else {
                downloadUpdateApkFilePath = cachePath + File.separator + name;
            }
            Log.e("downilePath", downloadUpdateApkFilePath);
            // Clears any stale file at the destination first; the result is ignored, so a missing
            // file is fine.
            DownloadAppUtils.deleteFile(downloadUpdateApkFilePath);
            request.setDestinationUri(Uri.parse("file://" + downloadUpdateApkFilePath));
            // 加入下载队列
            downloadUpdateApkId = downloadManager.enqueue(request);
        } catch (Exception e) {
            // Any failure here, such as a missing download service or a rejected destination,
            // falls back to opening the URL in a web page.
            e.printStackTrace();
            downloadForWebView(context, appUrl);
        }
    }

    public static void downloadForAutoInstall2(Context context, String appUrl, String name, String appName) {
        if (TextUtils.isEmpty(appUrl)) {
            return;
        }
        // Installing an empty VM policy turns off every StrictMode VM check for the whole process,
        // not just for this download.
        if (Build.VERSION.SDK_INT >= 24) {  //Android7.0file://URI
            StrictMode.VmPolicy.Builder localBuilder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(localBuilder.build());
        }
        try {
            Uri uri = Uri.parse(appUrl);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadUpdateApkId != -1) {
                downloadManager.remove(downloadUpdateApkId);
            }
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setVisibleInDownloadsUi(true);
            // 设置下载的文件的显示名
            request.setTitle(appName);
            request.setDescription("版本更新下载中...");
            // 在下载管理界面中显示
            request.setVisibleInDownloadsUi(true);
            if (Build.VERSION.SDK_INT >= 24) {  //Android7.0file://URI
                // Lets the download run without waiting for the device to be idle or charging.
                request.setRequiresDeviceIdle(false);
                request.setRequiresCharging(false);
            }
            request.setMimeType("application/vnd.android.package-archive");
            // Keeps the notification shown while downloading and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // 设置文件的保存路径
            String cachePath = FileConstant.getExternalCachePath();
            File cacheFile = new File(cachePath);
            if (cacheFile.getAbsolutePath().endsWith("/")) {
                downloadUpdateApkFilePath = cachePath + name;
            } else {
                downloadUpdateApkFilePath = cachePath + File.separator + name;
            }
            Log.e("downilePath", downloadUpdateApkFilePath);
            DownloadAppUtils.deleteFile(downloadUpdateApkFilePath);
            // The destination must match the path the dialog later installs from, which it
            // rebuilds from the cache path and APK_NAME.
            request.setDestinationUri(Uri.parse("file://" + downloadUpdateApkFilePath));
            // 允许媒体扫描器扫描下载的文件
            if (Build.VERSION.SDK_INT >= 11) {
                request.allowScanningByMediaScanner();
            }
            // 加入下载队列
            downloadUpdateApkId = downloadManager.enqueue(request);
            LogUtil.e("ac-->downloadUpdateApkId:" + downloadUpdateApkId);
        } catch (Exception e) {
            e.printStackTrace();
            // Same web-page fallback as the first variant.
            downloadForWebView(context, appUrl);
        }
    }



    /**
     * Returns the result of File.delete; callers ignore it.
     */
    private static boolean deleteFile(String downloadUpdateApkFilePath) {
        return new File(downloadUpdateApkFilePath).delete();
    }
}
