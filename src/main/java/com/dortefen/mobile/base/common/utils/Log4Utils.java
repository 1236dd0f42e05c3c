/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text "null"
 * before it reaches Log.
 */
package com.dortefen.mobile.base.common.utils;

import android.util.Log;

public class Log4Utils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
