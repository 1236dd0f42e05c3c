/*
 * Reads the IMEI and turns every way of not getting it into an empty string.
 */
package com.dortefen.mobile.base.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class PhoneUtils {

    /**
     * The phone's IMEI, or "" without READ_PHONE_STATE or where the system withholds it.
     */
    public static String getImei(Context context) {
        // Without the permission, the method returns before the telephony service is ever touched.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service and a null IMEI both end up as "".
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
