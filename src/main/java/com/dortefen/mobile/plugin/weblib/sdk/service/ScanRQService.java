/*
 * Opens a QR-code scanning screen from a web page. execute copies the user name, token, aes value
 * and bspId from the DefaultConfig into fields, then openCamera checks camera permission using the
 * web view's context. With permission granted and the camera app-op not ignored, startScanCode
 * launches an intent for the action mis.intent.action.QRCode, limited to this app's package,
 * carrying those fields plus the host as extras. The fields are read when the intent is built, so
 * execute must run before putStartPluginParams or the extras are null.
 */
package com.dortefen.mobile.plugin.weblib.sdk.service;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.tencent.qcloud.tim.demo.request.AppConstant;
import com.dortefen.mobile.plugin.weblib.R;
import com.dortefen.mobile.plugin.weblib.ui.WebActivity;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.DefaultConfig;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ScanRQService implements WebService {
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1002;
    String name;
    String token;
    String aes;
    String tag;

    @Override
    public void execute(Context context, String url, DefaultConfig webConfig) {
        name = webConfig.userInfo.userName;
        token = webConfig.userInfo.token;
        aes = webConfig.aes;
        tag = webConfig.userInfo.bspId;
        // The web view's context is used, and openCamera casts it to WebActivity, so the web view
        // must live in a WebActivity.
        openCamera(webConfig.mWebView.getContext());
    }

    public void putStartPluginParams(Intent intent) {
        if (intent == null) {
            return;
        }
        // The receiving screen must read these keys: sec carries the aes value and userTag carries
        // the bspId.
        intent.putExtra("host", AppConstant.NetConfig.IP);
        intent.putExtra("userName", name);
        intent.putExtra("token", token);
        intent.putExtra("sec", aes);
        intent.putExtra("userTag", tag);
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CAMERA)
    private void openCamera(Context context) {
        // 检查相机权限
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(context, perms)) {
            // Runtime permission alone is not enough: the app-op may still be ignored, and in that
            // case the settings dialog asks the user to grant it.
            if (onPermissionGranted(context)) {
                startScanCode(context);
            } else {
                //启动用户设置界面来设置应用权限
                new AppSettingsDialog.Builder((WebActivity)context)
                        .setTitle(R.string.request_permission)
                        .setRationale(R.string.permanent_denied_permission)
                        .build().show();
            }
        } else {
            // A request is made only on API 23 and later; the scan then waits for the result tied
            // to REQUEST_CODE_PERMISSION_CAMERA.
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions((WebActivity) context, perms, REQUEST_CODE_PERMISSION_CAMERA);
            }
        }
    }


    /**
     * Returns false only when the app-op check reports MODE_IGNORED. Below API 23, or with no
     * AppOpsManager (ret stays 0, MODE_ALLOWED), it returns true.
     */
    public static boolean onPermissionGranted(Context context) {
        boolean hasPermission = true;
        // OPSTR_CAMERA is known to AppOpsManager only from API 23; older ones throw for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int ret = 0;
            if (appOps != null) {
                ret = appOps.checkOpNoThrow(AppOpsManager.OPSTR_CAMERA,
                        context.getApplicationInfo().uid, context.getPackageName());
            }

            if (ret == AppOpsManager.MODE_IGNORED) {
                return false;
            } else {
                return hasPermission;
            }
        }else {
            return true;
        }
    }

    public void startScanCode(Context context) {
        Intent intent = new Intent("mis.intent.action.QRCode");
        // setPackage restricts resolution to this app, so the QR-code screen must be declared in
        // the same package; startActivity throws ActivityNotFoundException if none matches.
        intent.setPackage(context.getPackageName());
        putStartPluginParams(intent);
        context.startActivity(intent);
    }
}
