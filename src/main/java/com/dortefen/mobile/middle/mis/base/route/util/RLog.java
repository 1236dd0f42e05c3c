/*
 * Logs through android.util.Log: w uses the fixed tag, i takes the caller's tag, and a null
 * message is logged as "null".
 */
package com.dortefen.mobile.middle.mis.base.route.util;

import android.util.Log;

public final class RLog {
    private static final String TAG = "MRouter";

    private RLog() {
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
