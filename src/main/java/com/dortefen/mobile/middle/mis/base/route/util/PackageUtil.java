/*
 * Compares the installed version name and code with the pair stored in a private
 * shared-preferences file. updateVersion stores the current pair, so isNewVersion returns false
 * until the installed version changes again.
 */
package com.dortefen.mobile.middle.mis.base.route.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Tells whether the app's version differs from the one the route cache was built for.
 */
public final class PackageUtil {

    private PackageUtil() {
    }

    public static boolean isNewVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            // Unknown package info counts as new, so the caller rebuilds rather than trusting old
            // data.
            return true;
        }
        SharedPreferences sp = context.getSharedPreferences(Consts.ROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE);
        // String.valueOf turns a null version name into "null", the same text updateVersion
        // stores. A first run has no stored pair, so it counts as new.
        return !String.valueOf(info.versionName).equals(sp.getString(Consts.LAST_VERSION_NAME, null))
                || info.versionCode != sp.getInt(Consts.LAST_VERSION_CODE, -1);
    }

    public static void updateVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info != null) {
            context.getSharedPreferences(Consts.ROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putString(Consts.LAST_VERSION_NAME, String.valueOf(info.versionName))
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .apply();
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
