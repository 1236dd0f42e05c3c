/*
 * Makes sure location can be used, then answers the web request with result "1" or "0". When
 * LocationUtils reports no location authority, it does one of two things. On API 23 and up with
 * fine location missing, it requests the location and phone-state permissions, and the answer
 * comes in onRequestPermissionsResult. Otherwise it opens the system location settings screen and
 * answers "1" at once. When authority is already present, it answers "1" directly.
 */
package com.dortefen.mobile.plugin.weblib.delegate.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.dortefen.mobile.plugin.weblib.bean.RequestBean;
import com.dortefen.mobile.plugin.weblib.delegate.AbsWebPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.DelegateCallBack;
import com.dortefen.mobile.plugin.weblib.utils.LocationUtils;

import java.util.HashMap;

public class LocationSettingPlugin extends AbsWebPlugin {
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Request code for the settings screen; no result for it is handled here.
     */
    private static final int PRIVATE_CODE = 1315;//仅为了区分，可改成其他
    static final String[] LOCATIONGPS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };//定位权限


    @Override
    public void onCreate(Activity context, RequestBean requestBean, IRequestCallBack requestCallBack, DelegateCallBack delegateCallBack) {
        if (!LocationUtils.getMapAuthorityState(context)) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {//定位权限为必须权限，用户如果禁止，则每次进入都会申请
                    ActivityCompat.requestPermissions(context, LOCATIONGPS, BAIDU_READ_PHONE_STATE);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivityForResult(intent, PRIVATE_CODE);
                    // The answer is "1" as soon as the settings screen opens, without waiting for
                    // the user's choice there.
                    callback("1");
                }
            } else {//23以下直接弹出开启定位服务
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivityForResult(intent, PRIVATE_CODE);
                callback("1");
            }
        } else {//有位置服务
            callback("1");
        }
    }


    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) {//定位权限返回
            // Only the first two grants, coarse and fine location, are checked; phone state is
            // not. For example, granted, granted, denied gives "1".
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                callback("1");
            } else {
                callback("0");
            }
            finish();
        }
    }

    private void callback(String result) {
        HashMap map = new HashMap();
        map.put("result", result);
        callbackSuccess(map);
    }
}
