/*
 * Forwards debug, info and error messages, tag and text unchanged, to the matching Log4Utils
 * methods.
 */
package com.dortefen.mobile.plugin.weblib.utils;

import com.dortefen.mobile.base.common.utils.Log4Utils;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log4Utils.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log4Utils.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log4Utils.e(tag, msg);
    }
}
