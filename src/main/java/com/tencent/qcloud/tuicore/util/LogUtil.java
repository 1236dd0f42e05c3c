/*
 * Sends error, info and debug lines to Android's log under the tag "ac". String.valueOf turns a
 * null message into the text "null", so Log never gets null.
 */
package com.tencent.qcloud.tuicore.util;

import android.util.Log;

/** The app's log lines, under one tag. */
public class LogUtil {
    private static final String TAG = "ac";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
