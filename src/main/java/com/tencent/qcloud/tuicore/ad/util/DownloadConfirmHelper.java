/*
 * Supplies the ad SDK's download-confirm listener, which shows a system AlertDialog with the
 * app-info url. The download button calls onConfirm. The cancel button and dismissal by back or
 * outside touch both call onCancel, so every way of closing answers the SDK.
 */
package com.tencent.qcloud.tuicore.ad.util;

import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the user before an ad downloads an app.
 */
public class DownloadConfirmHelper {

    public static final boolean USE_CUSTOM_DIALOG = true;

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = (activity, appInfoUrl, callback) ->
            new AlertDialog.Builder(activity)
                    .setTitle("下载确认")
                    .setMessage("是否下载该应用？\n" + appInfoUrl)
                    .setPositiveButton("下载", (dialog, which) -> callback.onConfirm())
                    .setNegativeButton("取消", (dialog, which) -> callback.onCancel())
                    .setOnCancelListener(dialog -> callback.onCancel())
                    .show();
}
