package com.dortefen.mobile.base.app.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    /**
     * The device's id for this app: Android's ANDROID_ID, "" when the system has none.
     */
    public static String getTegDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
