/*
 * Provides two checks on device location: one needs both the GPS provider and the fine location
 * permission, and the other reads the system location setting.
 */
package com.dortefen.mobile.plugin.weblib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tuicore.base.BaseApplication;

public class LocationUtils {
    public static boolean getMapAuthorityState(Context context) {
        // Starts true and is cleared when GPS is off or when, from Android 6.0, fine location is
        // not granted; before 6.0 an enabled GPS provider is enough, and a coarse-only grant still
        // returns false.
        boolean isLocation = true;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断是否为android6.0系统版本，如果是，需要动态添加权限
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                    isLocation = false;
                }
            }
        } else {
            isLocation = false;
        }

        return isLocation;
    }

    /**
     * 判断系统定位是否打开
     */
    public static boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // Any mode other than off, such as battery saving or sensors only, counts as
                // enabled, and a missing setting returns false.
                int locationMode = Settings.Secure.getInt(BaseApplication.instance().getContentResolver(), Settings.Secure.LOCATION_MODE);
                if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
                    return false;
                } else {
                    return true;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String providers = null;
            try {
                // Before API 19 the allowed providers come as one string; null or empty means no
                // provider is on, which is also the result when the read fails.
                providers = Settings.Secure.getString(BaseApplication.instance().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return !TextUtils.isEmpty(providers);
        }
    }
}
