/*
 * Logs an error to Android's log under the tag TUIChat.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.util.Log;

public class LogUtil {
    public static void e(String msg) {
        Log.e("TUIChat", msg);
    }
}
